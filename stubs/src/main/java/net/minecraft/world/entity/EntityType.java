// Stand-in of the host (Minecraft 1.20.4 / Forge 49): EntityType, the kind of an entity and its factory.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	// PLAYER: players are never made by their type
	public static final EntityType<Entity> f_20532_ = new EntityType<>("minecraft:player", null);

	private final String id;
	@Nullable
	private final EntityFactory<T> factory;

	public EntityType(String id, @Nullable EntityFactory<T> factory) {
		this.id = id;
		this.factory = factory;
	}

	// create: a new entity of this type in the level, or null when this type cannot be made
	@Nullable
	public T m_20615_(Level level) {
		return factory == null ? null : factory.m_20721_(this, level);
	}

	@Override
	public String toString() {
		return id;
	}

	public interface EntityFactory<T extends Entity> {
		// create
		T m_20721_(EntityType<T> type, Level level);
	}
}
