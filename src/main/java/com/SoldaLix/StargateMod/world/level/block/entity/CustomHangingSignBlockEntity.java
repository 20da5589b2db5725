/*
 * A sign block entity bound to the mod's HANGING_SIGN type, which overrides two integer metrics so
 * they return a line height of 9 and a line width of 60.
 */
package com.SoldaLix.StargateMod.world.level.block.entity;

import com.SoldaLix.StargateMod.lists.SGMBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CustomHangingSignBlockEntity extends SignBlockEntity
{
	private static final int MAX_TEXT_LINE_WIDTH = 60;
	private static final int TEXT_LINE_HEIGHT = 9;
	
	public CustomHangingSignBlockEntity(BlockPos blockPos, BlockState blockState)
	{
		super(SGMBlockEntities.HANGING_SIGN.get(), blockPos, blockState);
	}
	
	@Override
	public int m_245065_()
	{
		return TEXT_LINE_HEIGHT;
	}
	
	@Override
	public int m_245123_()
	{
		return MAX_TEXT_LINE_WIDTH;
	}
}
