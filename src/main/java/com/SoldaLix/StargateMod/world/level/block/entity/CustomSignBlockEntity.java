/*
 * A sign block entity registered under the mod's SIGN type by default, with a second constructor
 * that takes any block entity type.
 */
package com.SoldaLix.StargateMod.world.level.block.entity;

import com.SoldaLix.StargateMod.lists.SGMBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CustomSignBlockEntity extends SignBlockEntity
{
	public CustomSignBlockEntity(BlockPos blockPos, BlockState blockState)
	{
		super(SGMBlockEntities.SIGN.get(), blockPos, blockState);
	}
	
	public CustomSignBlockEntity(BlockEntityType<?> blockEntityType, BlockPos blockPos, BlockState blockState)
	{
		// The cast is unchecked because of generic erasure, so a mismatched type is not caught
		// here.
		super((BlockEntityType<SignBlockEntity>)blockEntityType, blockPos, blockState);
	}

}
