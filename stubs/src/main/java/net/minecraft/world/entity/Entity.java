// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Entity, a thing in a level with position, rotation, motion and dimension.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
	// xOld: x at the last move (kept equal to x when moved or teleported)
	public double f_19790_;
	// yOld
	public double f_19791_;
	// zOld
	public double f_19792_;

	private final EntityType<?> type;
	private Level level;
	private double x, y, z;
	private float yRot, xRot;
	private Vec3 deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
	protected float width = 0.6F, height = 1.8F;
	@Nullable
	private RemovalReason removalReason;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	// getType
	public EntityType<?> m_6095_() {
		return type;
	}

	// level: the level the entity is in
	public Level m_9236_() {
		return level;
	}

	// setLevel: moves the entity's reference to another level (the level's list is the level's own)
	public void m_284535_(Level level) {
		this.level = level;
	}

	// getX
	public double m_20185_() {
		return x;
	}

	// getY
	public double m_20186_() {
		return y;
	}

	// getZ
	public double m_20189_() {
		return z;
	}

	// position
	public Vec3 m_20182_() {
		return new Vec3(x, y, z);
	}

	// getEyePosition: where the entity looks from (a standing player's eyes are 1.62 above the feet)
	public Vec3 m_146892_() {
		return new Vec3(x, y + 1.62D, z);
	}

	// setPos
	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.f_19790_ = x;
		this.f_19791_ = y;
		this.f_19792_ = z;
	}

	// moveTo: position and rotation at once
	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		m_6034_(x, y, z);
		m_146922_(yRot);
		m_146926_(xRot);
	}

	// getYRot: yaw in degrees (0 = south, 90 = west, 180 = north, 270 = east)
	public float m_146908_() {
		return yRot;
	}

	// setYRot
	public void m_146922_(float yRot) {
		this.yRot = yRot;
	}

	// getXRot: pitch in degrees (positive looks down)
	public float m_146909_() {
		return xRot;
	}

	// setXRot
	public void m_146926_(float xRot) {
		this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
	}

	// getDirection: the horizontal direction the entity faces
	public Direction m_6350_() {
		int i = (int) Math.floor(yRot / 90.0D + 0.5D) & 3;
		return new Direction[] { Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST }[i];
	}

	// getDeltaMovement
	public Vec3 m_20184_() {
		return deltaMovement;
	}

	// setDeltaMovement
	public void m_20256_(Vec3 motion) {
		this.deltaMovement = motion;
	}

	// getBoundingBox
	public AABB m_20191_() {
		double w = width / 2.0D;
		return new AABB(x - w, y, z - w, x + w, y + height, z + w);
	}

	// distanceToSqr
	public double m_20275_(double x, double y, double z) {
		double dx = this.x - x, dy = this.y - y, dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	// stopRiding: the stand-in has no vehicles, so nothing to leave
	public void m_8127_() {
	}

	// restoreFrom: takes over another entity's state (used when it crosses to another level)
	public void m_20361_(Entity other) {
		m_7678_(other.x, other.y, other.z, other.yRot, other.xRot);
		this.deltaMovement = other.deltaMovement;
	}

	// discard: removes the entity for good
	public void m_146870_() {
		m_142687_(RemovalReason.DISCARDED);
	}

	// remove
	public void m_142687_(RemovalReason reason) {
		this.removalReason = reason;
	}

	// isRemoved
	public boolean m_213877_() {
		return removalReason != null;
	}

	// isSpectator
	public boolean m_5833_() {
		return false;
	}

	// sendSystemMessage: plain entities ignore messages
	public void m_213846_(Component message) {
	}

	public enum RemovalReason {
		KILLED,
		DISCARDED,
		UNLOADED_TO_CHUNK,
		UNLOADED_WITH_PLAYER,
		CHANGED_DIMENSION
	}
}
