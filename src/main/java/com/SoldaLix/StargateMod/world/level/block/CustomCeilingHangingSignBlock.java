/*
 * Ceiling hanging sign for a mod wood type: it keeps the vanilla block's behaviour and only
 * changes which block entity each placed sign gets.
 */
package com.SoldaLix.StargateMod.world.level.block;

import com.SoldaLix.StargateMod.world.level.block.entity.CustomHangingSignBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WoodType;

/**
 * The ceiling hanging sign of a mod wood type, whose block entity is the mod's CustomHangingSignBlockEntity.
 */
public class CustomCeilingHangingSignBlock extends CeilingHangingSignBlock {

	/**
	 * Takes properties first and the wood type second, the reverse of the vanilla constructor it
	 * passes them to.
	 */
	public CustomCeilingHangingSignBlock(BlockBehaviour.Properties properties, WoodType type) {
		super(type, properties);
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new CustomHangingSignBlockEntity(pos, state);
	}
}
