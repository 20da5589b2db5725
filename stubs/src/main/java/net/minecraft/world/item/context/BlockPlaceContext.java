// Stand-in of the host (Minecraft 1.20.4 / Forge 49): BlockPlaceContext, where and how a block item places its block.
package net.minecraft.world.item.context;

import java.util.Arrays;
import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
	private final BlockPos relativePos;
	/** True when the clicked block itself is replaced (it is air). */
	protected boolean replaceClicked;

	public BlockPlaceContext(UseOnContext context) {
		this(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.hit());
	}

	public BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
		super(level, player, hand, stack, hit);
		this.relativePos = hit.m_82425_().m_121945_(hit.m_82434_());
		this.replaceClicked = level.m_8055_(hit.m_82425_()).m_60795_();
	}

	// getClickedPos: the clicked block when it is replaced, else the one next to the clicked face
	@Override
	public BlockPos m_8083_() {
		return replaceClicked ? super.m_8083_() : relativePos;
	}

	// canPlace: the target is empty
	public boolean m_7059_() {
		return replaceClicked || m_43725_().m_8055_(m_8083_()).m_60795_();
	}

	// getNearestLookingDirection: the direction the player looks most along
	public Direction m_7820_() {
		return m_6232_()[0];
	}

	// getNearestLookingDirections: all six, nearest to the player's look first
	public Direction[] m_6232_() {
		Player player = m_43723_();
		if (player == null)
			return new Direction[] { Direction.DOWN, Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.UP };
		double yaw = Math.toRadians(player.m_146908_());
		// a level look counts as slightly down, so the floor comes before the sides
		double pitch = Math.toRadians(player.m_146909_() == 0.0F ? 0.001F : player.m_146909_());
		double x = -Math.sin(yaw) * Math.cos(pitch), y = -Math.sin(pitch), z = Math.cos(yaw) * Math.cos(pitch);
		Direction[] dirs = Direction.values().clone();
		Arrays.sort(dirs, Comparator.comparingDouble((Direction d) -> -dot(d, x, y, z)));
		return dirs;
	}

	private static double dot(Direction d, double x, double y, double z) {
		switch (d) {
			case DOWN: return -y;
			case UP: return y;
			case NORTH: return -z;
			case SOUTH: return z;
			case WEST: return -x;
			default: return x;
		}
	}
}
