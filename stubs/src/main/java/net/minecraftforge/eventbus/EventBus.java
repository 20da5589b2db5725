// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the event bus behind MinecraftForge.EVENT_BUS and each mod bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	private final String name;
	private final List<Listener> listeners = new ArrayList<>();

	public EventBus(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "EventBus[" + this.name + "]";
	}

	@Override
	public void register(Object target) {
		boolean isClass = target instanceof Class<?>;
		Class<?> cls = isClass ? (Class<?>) target : target.getClass();
		Method[] methods = isClass ? cls.getDeclaredMethods() : allMethods(cls);
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		int found = 0;
		for (Method m : methods) {
			if (!m.isAnnotationPresent(SubscribeEvent.class))
				continue;
			boolean isStatic = Modifier.isStatic(m.getModifiers());
			if (isClass && !isStatic)
				throw new IllegalArgumentException("Expected @SubscribeEvent method " + m + " to be static because register() was called with a class type");
			if (!isClass && isStatic)
				throw new IllegalArgumentException("Expected @SubscribeEvent method " + m + " to NOT be static because register() was called with an instance");
			Class<?>[] params = m.getParameterTypes();
			if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
				throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but its parameters are not one Event: " + Arrays.toString(params));
			m.setAccessible(true);
			Object owner = isStatic ? null : target;
			this.listeners.add(new Listener(params[0], event -> invoke(m, owner, event)));
			found++;
		}
		if (found == 0)
			throw new IllegalArgumentException(cls.getName() + " has no @SubscribeEvent methods, but register was called anyway.");
	}

	private static Method[] allMethods(Class<?> cls) {
		List<Method> out = new ArrayList<>();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
			out.addAll(Arrays.asList(c.getDeclaredMethods()));
		return out.toArray(new Method[0]);
	}

	private static void invoke(Method m, Object owner, Event event) {
		try {
			m.invoke(owner, event);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException re)
				throw re;
			if (cause instanceof Error err)
				throw err;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(Consumer<T> consumer) {
		// For a lambda the event type stays null here and is learned on each post from whether the
		// lambda's own parameter cast fails, whereas Forge resolves the type when the listener is
		// added.
		this.listeners.add(new Listener(typeOf(consumer), (Consumer<Event>) consumer));
	}

	/** The event type of a consumer class that names it; null for a lambda (found on first post). */
	private static Class<?> typeOf(Consumer<?> consumer) {
		for (Type t : consumer.getClass().getGenericInterfaces()) {
			if (t instanceof ParameterizedType pt && pt.getRawType() == Consumer.class
					&& pt.getActualTypeArguments()[0] instanceof Class<?> c)
				return c;
		}
		return null;
	}

	@Override
	public boolean post(Event event) {
		// Listeners run in the order they were added, with no priorities, whereas Forge orders
		// them by EventPriority first.
		for (Listener l : new ArrayList<>(this.listeners))
			l.offer(event);
		// Always returns false because this stub has no cancellation, whereas Forge's post returns
		// true when a cancelable event was canceled.
		return false;
	}

	private static final class Listener {
		final Class<?> type;
		final Consumer<Event> consumer;
		// For a lambda: which event classes its parameter accepts, learned from its own cast.
		final Map<Class<?>, Boolean> accepts = new HashMap<>();

		Listener(Class<?> type, Consumer<Event> consumer) {
			this.type = type;
			this.consumer = consumer;
		}

		void offer(Event event) {
			if (this.type != null) {
				if (this.type.isInstance(event))
					this.consumer.accept(event);
				return;
			}
			Boolean known = this.accepts.get(event.getClass());
			if (known == Boolean.FALSE)
				return;
			try {
				this.consumer.accept(event);
				this.accepts.put(event.getClass(), Boolean.TRUE);
			} catch (ClassCastException e) {
				if (known == null && isParameterCast(e, event)) {
					this.accepts.put(event.getClass(), Boolean.FALSE);
					return;
				}
				throw e;
			}
		}

		/** True when the cast failed in the lambda's own parameter cast, not inside its body. */
		private static boolean isParameterCast(ClassCastException e, Event event) {
			StackTraceElement[] st = e.getStackTrace();
			String msg = String.valueOf(e.getMessage());
			if (st.length == 0 || !msg.startsWith("class " + event.getClass().getName() + " cannot be cast"))
				return false;
			String top = st[0].getClassName();
			return top.equals(Listener.class.getName()) || top.contains("$$Lambda");
		}
	}
}
