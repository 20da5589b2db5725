/*
 * Keeps a registry of stargates and dimension symbols as saved data. The GateList compound maps
 * each unique address to a gate record, and DimensionList maps each dimension name to an int that
 * StargateAddress.intToSymbol turns into a symbol. Callers get the instance through get, which
 * goes through factory and a DimensionDataStorage, while load and m_7176_ move both compounds in
 * and out of a tag. Gate records are read back as detached GateInfo copies, so each setter
 * rewrites a whole record by removing and re-adding it. The methods that add or remove entries
 * call m_77762_ afterwards.
 */
package com.SoldaLix.StargateMod.data;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StargateWorldData extends SavedData {
	
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Key under which get asks DimensionDataStorage for this data.
	 */
	private static final String IDENTIFIER = "sgm_stargates";
	
	/**
	 * Compound keyed by unique address; each value is one gate record with Address, Dimension,
	 * BaseX/Y/Z, Listed, DHDAttached and optionally Name.
	 */
	private CompoundTag gateList;
	/**
	 * Compound keyed by dimension name; each value is the int that StargateAddress.intToSymbol
	 * turns into that dimension's symbol.
	 */
	private CompoundTag dimensionList;
	
	public StargateWorldData() {
		this(IDENTIFIER);
	}
	
	public StargateWorldData(String name) {
		gateList = new CompoundTag();
		dimensionList = new CompoundTag();
		this.m_77762_();
	}
	
	/**
	 * Replaces both compounds with the ones under GateList and DimensionList in nbt, and returns
	 * this so that createData can chain the call.
	 */
	public StargateWorldData load(CompoundTag nbt) {
		gateList = nbt.m_128469_("GateList");
		dimensionList = nbt.m_128469_("DimensionList");
	    return this;
	}
	
	
	
	 /**
	  * Writes both compounds under the same keys that load reads, so a saved tag can be passed
	  * back through load.
	  */
	 public CompoundTag m_7176_(CompoundTag compound) {
        compound.m_128365_("GateList", gateList);
        compound.m_128365_("DimensionList", dimensionList);
		return compound;
	 }
	
	/**
	 * Returns true only for a name not yet present while the m_128440_ check passes. The assigned
	 * value is one more than m_128440_ returns, so if it returns 0 the new dimension gets 1, and a
	 * name already present keeps its number.
	 */
	public Boolean addDimension(String dimensionName) {
		if(!dimensionList.m_128441_(dimensionName)) {
			// The check allows m_128440_ results up to 36, so the largest value this can assign is
			// 37.
			if(dimensionList.m_128440_() <= 36) {
				dimensionList.m_128405_(dimensionName, (dimensionList.m_128440_()+1));
				this.m_77762_();
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}
	
	/**
	 * Registers an unknown dimension before looking up its symbol; the empty string comes back
	 * only when addDimension refuses the name because of its size check.
	 */
	public String getDimensionSymbol(String dimensionName)
    {
        if(dimensionList.m_128441_(dimensionName)) {
        	String tempSymbol = String.valueOf(StargateAddress.intToSymbol(dimensionList.m_128451_(dimensionName)));
        	return tempSymbol;
        }
        else {
        	if(addDimension(dimensionName)) {
        		String tempSymbol = String.valueOf(StargateAddress.intToSymbol(dimensionList.m_128451_(dimensionName)));
        		return tempSymbol;
        	}
        	else {
        		return "";
        	}
        }
    }
	
	/**
	 * Reverse lookup that converts each stored number to its symbol and returns the first
	 * dimension whose symbol equals the argument, or an empty string if none matches.
	 */
	public String getDimensionName(String symbol)
    {
        if(dimensionList.m_128431_() != null) {
        	Set<String> list = dimensionList.m_128431_();
        	
        	for (String dimensionName : list) {
                String tempSymbol = String.valueOf(StargateAddress.intToSymbol(dimensionList.m_128451_(dimensionName)));
                if(tempSymbol.equals(symbol)) {
                	return dimensionName;
                }
        	}
        }
        return "";
    }
	
	// -- GATE DATA -- //
	
	// Checks the address to check if it already exists
	public Boolean isAddressRegistered(String uniqueAddressIn) {
		// addGate applies the same m_128456_ test on the same key, so both methods agree on
		// whether a slot is taken.
		CompoundTag gateData = gateList.m_128469_(uniqueAddressIn);
		return !gateData.m_128456_();
	}
	
	/**
	 * Draws random addresses until one is not in GateList, with no cap on the number of attempts.
	 */
	private String createUniqueAddress() {
		String tempAddress;
		do {
			tempAddress = StargateAddress.generateRandomAddress();
		}
		while(isAddressRegistered(tempAddress));
		return tempAddress;
	}
	
	/**
	 * Keeps the caller's unique address only if it passes
	 * StargateAddress.isValidUniqueAddressFormat and is not taken; otherwise a fresh one is
	 * generated, so the returned GateInfo may carry a different unique address than the one
	 * requested.
	 */
	public GateInfo registerGate(String uniqueAddress, String dimension, BlockPos basePos) {
		String addressToRegister;
		if(StargateAddress.isValidUniqueAddressFormat(uniqueAddress)) {
			if(isAddressRegistered(uniqueAddress)) {
				addressToRegister = createUniqueAddress();
			}
			else {
				addressToRegister = uniqueAddress;
			}
		}
		else {
			addressToRegister = createUniqueAddress();
		}
		
		// addressToRegister was just checked or generated as unused, so addGate's own emptiness
		// check passes here.
		addGate(addressToRegister, dimension, basePos);
		
		return getGateInfoByUnique(addressToRegister);
	}
	
	// Add a new gate entry, should have a unique key
	private Boolean addGate(String uniqueAddress, String dimension, BlockPos basePos) {
		CompoundTag gateData = gateList.m_128469_(uniqueAddress);
		if(gateData.m_128456_()) {
			gateData = new CompoundTag();
			
			gateData.m_128359_("Address", StargateAddress.createFullAddress(StargateAddress.createAddressFromBlockPos(basePos), getDimensionSymbol(dimension)));
			gateData.m_128359_("Dimension", dimension);
			
			gateData.m_128405_("BaseX", basePos.m_123341_());
			gateData.m_128405_("BaseY", basePos.m_123342_());
			gateData.m_128405_("BaseZ", basePos.m_123343_());
			
			gateData.m_128379_("Listed", false);
			gateData.m_128379_("DHDAttached", false);
			gateList.m_128365_(uniqueAddress, gateData.m_6426_());
			
			this.m_77762_();
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * GateInfo.toNBT wraps the record under the unique address, so the inner tag is taken out by
	 * that same key. Existing keys are refused, which is why the setters remove the old record
	 * first.
	 */
	private Boolean addGate(GateInfo gateInfo) {
		if(!gateList.m_128441_(gateInfo.uniqueAddress)) {
			gateList.m_128365_(gateInfo.uniqueAddress, gateInfo.toNBT().m_128469_(gateInfo.uniqueAddress));
			this.m_77762_();
			return true;
		}
		else {
			return false;
		}
	}
	
	public void removeGate(String uniqueAddress) {
		gateList.m_128473_(uniqueAddress);
		this.m_77762_();
	}
	
	/**
	 * Rebuilds a GateInfo from the stored record only to read its base position; returns null when
	 * the unique address is absent.
	 */
	@Nullable
	public BlockPos getGatePosByUnique(String uniqueAddress) {
		if(gateList.m_128441_(uniqueAddress)) {
			return new GateInfo(uniqueAddress, gateList.m_128469_(uniqueAddress)).basePos;
		}
		
		return null;
	}
	
	/**
	 * Returns a fresh GateInfo parsed from the stored record, so changes to it reach GateList only
	 * through the remove-and-re-add in the setters.
	 */
	@Nullable
	public GateInfo getGateInfoByUnique(String uniqueAddress) {
		if(gateList.m_128441_(uniqueAddress)) {
			return new GateInfo(uniqueAddress, gateList.m_128469_(uniqueAddress));
		}
		
		return null;
	}
	
	// Gets a list of all gate info
	public List<GateInfo> getAllGateInfo() {
		// This local list shadows the field, which is why the lookup below uses this.gateList.
		List<GateInfo> gateList = com.google.common.collect.Lists.newArrayList();
		
        if(this.gateList.m_128431_() != null) {
        	Set<String> list = this.gateList.m_128431_();
        	
        	for (String item : list) {
                gateList.add(getGateInfoByUnique(item));
        	}
        }
		return gateList;
	}
	
	/**
	 * Keeps one entry per dialling address. The first pass takes listed gates with a DHD and the
	 * second adds listed ones without, skipping addresses already taken. For two listed gates
	 * sharing address X, one without a DHD and one with, only the one with the DHD is returned.
	 */
	public List<GateInfo> getListedAddresses() {
		// Get all gate info objects
		List<GateInfo> allGateInfo = getAllGateInfo();
		
		// Create an empty list to store the correctly listed addresses
		List<GateInfo> listedAddressInfo = com.google.common.collect.Lists.newArrayList();
		List<String> usedAddresses = com.google.common.collect.Lists.newArrayList();
		
		// Loop through the list, add all with listed and DHD to the list and add the address to a list
		for(GateInfo gateInfo : allGateInfo) {
			if(gateInfo.listed && gateInfo.dhdAttached) {
				if(!usedAddresses.contains(gateInfo.getAddress())) {
					usedAddresses.add(gateInfo.address);
					listedAddressInfo.add(gateInfo);
				}
			}
		}
		// Loop through the list, add the missing listed addresses to the list
		for(GateInfo gateInfo : allGateInfo) {
			if(gateInfo.listed && !gateInfo.dhdAttached) {
				if(!usedAddresses.contains(gateInfo.getAddress())) {
					usedAddresses.add(gateInfo.address);
					listedAddressInfo.add(gateInfo);
				}
			}
		}

		return listedAddressInfo;
	}
	
	// Gets the gate info for an address, preferring a gate with a DHD attached
	@Nullable
	public GateInfo getGateInfoByAddress(String address) {
		// Matches on the dialling address, not the unique key, so several gates can match; within
		// each pass the order of getAllGateInfo decides.
		List<GateInfo> allGateInfo = getAllGateInfo();
		for(GateInfo gateInfo : allGateInfo) {
			if(gateInfo.address.equals(address) && gateInfo.dhdAttached) {
				return gateInfo;
			}
		}
		
		// The function will default to the first address found if not successful
		for(GateInfo gateInfo : allGateInfo) {
			if(gateInfo.address.equals(address)) {
				return gateInfo;
			}
		}
		
		return null;
	}
	
	// Gets the base position for an address, preferring a gate with a DHD attached
	@Nullable
	public BlockPos getGatePosByAddress(String address) {
		// Uses the same two-pass preference as getGateInfoByAddress but returns only the base
		// position.
		List<GateInfo> allGateInfo = getAllGateInfo();
		for(GateInfo gateInfo : allGateInfo) {
			if(gateInfo.address.equals(address) && gateInfo.dhdAttached) {
				return gateInfo.basePos;
			}
		}
		
		// The function will default to the first address found if not successful
		for(GateInfo gateInfo : allGateInfo) {
			if(gateInfo.address.equals(address)) {
				return gateInfo.basePos;
			}
		}
		
		return null;
	}
	
	/**
	 * Edits a detached GateInfo copy and writes it back by removing the old record and re-adding
	 * it. Returns false when the unique address is unknown.
	 */
	public Boolean setDHDAttached(String uniqueAddress, Boolean isDHDAttached) {
		GateInfo tempGateInfo = getGateInfoByUnique(uniqueAddress);
		if(tempGateInfo != null) {
			// Update the value, then remove the entry and re-add it
			tempGateInfo.setDHDAttached(isDHDAttached);
			removeGate(uniqueAddress);
			addGate(tempGateInfo);
			return true;
		}
		else {
			return false;
		}
	}
	
	public Boolean setListed(String uniqueAddress, Boolean isListed) {
		GateInfo tempGateInfo = getGateInfoByUnique(uniqueAddress);
		if(tempGateInfo != null) {
			// Update the value, then remove the entry and re-add it
			tempGateInfo.listed = isListed;
			removeGate(uniqueAddress);
			addGate(tempGateInfo);
			return true;
		}
		else {
			return false;
		}
	}
	
	public Boolean setName(String uniqueAddress, String gateName) {
		GateInfo tempGateInfo = getGateInfoByUnique(uniqueAddress);
		if(tempGateInfo != null) {
			// Update the value, then remove the entry and re-add it
			tempGateInfo.name = gateName;
			removeGate(uniqueAddress);
			addGate(tempGateInfo);
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Changes only the dialling address; the unique key stays the same, and address lookups and
	 * getListedAddresses see the new value.
	 */
	public Boolean setAddress(String uniqueAddress, String gate8ChevronAddress) {
		GateInfo tempGateInfo = getGateInfoByUnique(uniqueAddress);
		if(tempGateInfo != null) {
			// Update the value, then remove the entry and re-add it
			tempGateInfo.address = gate8ChevronAddress;
			removeGate(uniqueAddress);
			addGate(tempGateInfo);
			return true;
		}
		else {
			return false;
		}
	}
	
	public void addDirtyListener(Runnable listener) {
	}
	
	// Boiler plate saved data functions
	
	public StargateWorldData createData() {
		// Builds a fresh instance and passes its m_77762_ to addDirtyListener;
		// createData(CompoundTag) then fills it from a saved tag through load.
		StargateWorldData stargateWorldData = new StargateWorldData();
		addDirtyListener(stargateWorldData::m_77762_);
		return stargateWorldData;
	}
	
    public StargateWorldData createData(CompoundTag tag)
    {
       return createData().load(tag);
    }
	
	/**
	 * The supplier makes empty data. The loader is createData on a throwaway instance, which
	 * returns a new object filled from the tag rather than changing that instance.
	 */
	public static SavedData.Factory<StargateWorldData> factory() {
		StargateWorldData stargateWorldData = new StargateWorldData();
		return new SavedData.Factory<StargateWorldData>(StargateWorldData::new, stargateWorldData::createData, DataFixTypes.LEVEL);
	}

	public static StargateWorldData get(Level worldIn) {
		// Client-side levels are refused with a RuntimeException.
		if(!(worldIn instanceof ServerLevel)) {
			throw new RuntimeException("Attempted to get data from client world.");
		}
		else {
			// Storage comes from the server's level at Level.f_46428_ whatever level was passed
			// in, so callers on any server level reach that same level's storage under IDENTIFIER.
			ServerLevel world = worldIn.m_7654_().m_129880_(Level.f_46428_);
			DimensionDataStorage storage = world.m_8895_();
			return storage.m_164861_(factory(), StargateWorldData.IDENTIFIER);
		}
	}
	
	// End boilerplate code
	
	
	public class GateInfo {
		/**
		 * GateInfo is a non-static inner class, so each instance belongs to an enclosing
		 * StargateWorldData.
		 */
		private String uniqueAddress;
		/**
		 * Dialling address built in addGate from the position and dimension symbol; unlike
		 * uniqueAddress, several gates may share it.
		 */
		private String address;
		private String dimension;
		private BlockPos basePos;
		private Boolean listed;
		private Boolean dhdAttached;
		private String name;

		public GateInfo(String uniqueAddress, String address, String dimension, BlockPos basePos, Boolean listed, Boolean dhdAttached, @Nullable String name) {
			this.uniqueAddress = uniqueAddress;
			this.address = address;
			this.dimension = dimension;
			this.basePos = basePos;
			this.listed = listed;
			this.dhdAttached = dhdAttached;
			this.name = name;
		}
		
		/**
		 * Throws IllegalArgumentException for an empty unique address, an empty tag, or a missing
		 * Address, Dimension or BaseX/Y/Z, checked with the type numbers 8 and 99. Listed,
		 * DHDAttached and Name are read without checks.
		 */
		public GateInfo(String uniqueAddress, CompoundTag gateInfoNBT) {
			if(uniqueAddress.isEmpty()) {
				throw new IllegalArgumentException("uniqueAddress cannot be empty!");
			}
			else {
				this.uniqueAddress = uniqueAddress;
			}
			
			if(!gateInfoNBT.m_128456_()) {
				if(gateInfoNBT.m_128425_("Address", 8)) {
					this.address = gateInfoNBT.m_128461_("Address");
				}
				else {
					throw new IllegalArgumentException("Address missing from gateInfoNBT!");
				}
				if(gateInfoNBT.m_128425_("Dimension", 8)) {
					this.dimension = gateInfoNBT.m_128461_("Dimension");
				}
				else {
					throw new IllegalArgumentException("Dimension missing from gateInfoNBT!");
				}
				int x;
				int y;
				int z;
				if(gateInfoNBT.m_128425_("BaseX", 99)) {
					x = gateInfoNBT.m_128451_("BaseX");
				}
				else {
					throw new IllegalArgumentException("BaseX missing from gateInfoNBT!");
				}
				if(gateInfoNBT.m_128425_("BaseY", 99)) {
					y = gateInfoNBT.m_128451_("BaseY");
				}
				else {
					throw new IllegalArgumentException("BaseY missing from gateInfoNBT!");
				}
				if(gateInfoNBT.m_128425_("BaseZ", 99)) {
					z = gateInfoNBT.m_128451_("BaseZ");
				}
				else {
					throw new IllegalArgumentException("BaseZ missing from gateInfoNBT!");
				}
				this.basePos = new BlockPos(x, y, z);
				
				this.listed = gateInfoNBT.m_128471_("Listed");
				this.dhdAttached = gateInfoNBT.m_128471_("DHDAttached");
				
				this.name = gateInfoNBT.m_128461_("Name");
			}
			else {
				throw new IllegalArgumentException("gateInfoNBT cannot be empty!");
			}
		}

		/**
		 * Returns a compound holding the record under its unique address rather than the bare
		 * record, which is why addGate(GateInfo) unwraps it by that key. Name is written only when
		 * it is not empty.
		 */
		public CompoundTag toNBT() {
			CompoundTag gateData = new CompoundTag();
			gateData.m_128359_("Address", this.address);
			gateData.m_128359_("Dimension", this.dimension);
			 
			gateData.m_128405_("BaseX", this.basePos.m_123341_());
			gateData.m_128405_("BaseY", this.basePos.m_123342_());
			gateData.m_128405_("BaseZ", this.basePos.m_123343_());
			 
			gateData.m_128379_("Listed", this.listed);
			gateData.m_128379_("DHDAttached", this.dhdAttached);
			
			if(!this.name.isEmpty()) {
				gateData.m_128359_("Name", this.name);
			}
			
			CompoundTag result = new CompoundTag();
			result.m_128365_(this.uniqueAddress, gateData.m_6426_());
			return result;
		}
		
		public void setUniqueAddress(String uniqueAddressIn) {
			this.uniqueAddress = uniqueAddressIn;
		}
		
		public String getUniqueAddress() {
			return this.uniqueAddress;
		}
		
		public void setAddress(String addressIn) {
			this.address = addressIn;
		}
		
		public String getAddress() {
			return this.address;
		}
		
		public void setDimension(String dimensionIn) {
			this.dimension = dimensionIn;
		}
		
		public String getDimension() {
			return this.dimension;
		}
		
		public void setBasePos(BlockPos basePosIn) {
			this.basePos = basePosIn;
		}
		
		public BlockPos getBasePos() {
			return this.basePos;
		}
		
		public void setListed(Boolean isListedIn) {
			this.listed = isListedIn;
		}
		
		public Boolean getListed() {
			return this.listed;
		}
		
		public void setDHDAttached(Boolean dhdAttachedIn) {
			this.dhdAttached = dhdAttachedIn;
		}
		
		public Boolean getDHDAttached() {
			return this.dhdAttached;
		}
		
		public void setName(String nameIn) {
			this.name = nameIn;
		}
		
		public String getName() {
			return this.name;
		}
	}
}
