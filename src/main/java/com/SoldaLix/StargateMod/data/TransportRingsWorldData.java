/*
 * Keeps a registry of transport rings as saved data: one compound keyed by ring address, each
 * entry holding a dimension, center coordinates and an optional name. Registration keeps the
 * requested address when it is well formed and free, and otherwise draws random ones from
 * TransportRingsAddress; every mutation calls m_77762_. Lookups rebuild RingsInfo objects from the
 * stored compounds on each call, filter them by dimension and by the configured range around a
 * position, and sort the survivors by name. Instances are obtained through get(Level), which reads
 * them from level storage via factory(), while load and m_7176_ move the whole compound under the
 * "TransportRingsList" key.
 */
package com.SoldaLix.StargateMod.data;

import com.SoldaLix.StargateMod.util.Config;
import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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

/**
 * All methods share transportRingsList as the only stored state; RingsInfo objects are detached
 * copies built from it, so editing one changes nothing stored until it is written back, as setName
 * does.
 */
public class TransportRingsWorldData extends SavedData
{

	// Instance
	private static final Logger LOGGER = LogManager.getLogger();
	private static final String IDENTIFIER = "sgm_transport_rings";
	/**
	 * Each key is a ring address and each value a compound with Dimension, CenterX, CenterY,
	 * CenterZ and optionally Name.
	 */
	private CompoundTag transportRingsList = new CompoundTag();

	// Constructor
	public TransportRingsWorldData()
	{
		
		this(IDENTIFIER);
	}

	public TransportRingsWorldData(String name) 
	{
		// TODO: there's a unused string passed here, fix this use of the constructor
		this.m_77762_();
	}

	public TransportRingsWorldData load(CompoundTag nbt) 
	{
		// Replaces the whole in-memory list with the compound under the same key that m_7176_
		// writes; returning this lets createData(CompoundTag) chain the call.
		this.transportRingsList = nbt.m_128469_("TransportRingsList");
		return this;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag compound) 
	{
		compound.m_128365_("TransportRingsList", this.transportRingsList);
		return compound;
	}

	public Boolean isAddressRegistered(String addressIn)
	{	
		// Registration is decided only by whether the compound m_128469_ returns for the address
		// is empty, not by whether the key exists.
		CompoundTag ringData = this.transportRingsList.m_128469_(addressIn);
		return !ringData.m_128456_();
		
	}

	private String createAddress() 
	{
		String tempAddress;
		// Draws random addresses until one is unused; there is no attempt limit, so this keeps
		// looping for as long as every draw collides.
		do
		{
			tempAddress = TransportRingsAddress.generateRandomAddress();	
		}
		while(this.isAddressRegistered(tempAddress));
		return tempAddress;
	}

	public RingsInfo registerRings(String address, String dimension, BlockPos basePos) 
	{
		String addressToRegister;
		// Example: a well-formed address not yet stored is kept as given, while a well-formed but
		// taken address or a malformed one is replaced by createAddress(), so the returned
		// RingsInfo may carry a different address than requested.
		if(TransportRingsAddress.isValidAddressFormat(address))
		{
			if(this.isAddressRegistered(address))
			{
				addressToRegister = this.createAddress();
			}
			else
			{
				addressToRegister = address;
			}
		}
		else
		{
			addressToRegister = this.createAddress();
		}

		this.addRings(addressToRegister, dimension, basePos);
		// Reads the entry back so the caller gets the stored form; entries added this way have no
		// Name key.
		return this.getRingsInfoByAddress(addressToRegister);
	}

	/**
	 * Writes a new entry only when the compound under the address is empty, and otherwise returns
	 * false and leaves the old data untouched.
	 */
	private Boolean addRings(String address, String dimension, BlockPos centerPos)
	{
		CompoundTag ringsData = this.transportRingsList.m_128469_(address);
		if(ringsData.m_128456_())
		{
			ringsData = new CompoundTag();
			ringsData.m_128359_("Dimension", dimension);
			ringsData.m_128405_("CenterX", centerPos.m_123341_());
			ringsData.m_128405_("CenterY", centerPos.m_123342_());
			ringsData.m_128405_("CenterZ", centerPos.m_123343_());
			
			this.transportRingsList.m_128365_(address, ringsData.m_6426_());
			this.m_77762_();
			return true;
		}
		return false;
	}

	/**
	 * Re-adds a full RingsInfo including its name; toNBT wraps the entry under its address, so
	 * m_128469_(address) unwraps it to the bare entry before storing. Returns false without
	 * writing if the key is already present.
	 */
	private Boolean addRings(RingsInfo ringsInfo) 
	{
		if(!this.transportRingsList.m_128441_(ringsInfo.address))
		{
			this.transportRingsList.m_128365_(ringsInfo.address, ringsInfo.toNBT().m_128469_(ringsInfo.address));
			this.m_77762_();
			return true;
		}
		return false;
	}

	public void removeRings(String address)
	{
		this.transportRingsList.m_128473_(address);
		// Called even when the address was not stored.
		m_77762_();
	}

	@Nullable
	public RingsInfo getRingsInfoByAddress(String address)
	{
		if(this.transportRingsList.m_128441_(address))
		{
			// Builds a fresh RingsInfo on each call; its constructor throws
			// IllegalArgumentException if the entry lacks Dimension or any center coordinate.
			return new RingsInfo(address, this.transportRingsList.m_128469_(address));
		}	
		return null;
	}

	@Nullable
	public RingsInfo getRingsInfoInRangeByAddress(String address, RingsInfo sourceRings)
	{
		// Only rings in the same dimension and in range of sourceRings are searched, so a
		// registered address that is out of range yields null.
		List<RingsInfo> ringsInRange = this.getRingsInRange(sourceRings);
		for(RingsInfo temp : ringsInRange)
		{
			if(temp.getAddress().equals(address))
			{
				return temp;
			}
		}
		return null;
	}

	public List<RingsInfo> getAllRingInfo()
	{
		List<RingsInfo> ringsList = Lists.newArrayList();
		if(this.transportRingsList.m_128431_() != null)
		{
			Set<String> list = this.transportRingsList.m_128431_();

			for(String item : list)
			{		
				// Each key is parsed back through getRingsInfoByAddress, so every stored entry is
				// rebuilt on each call.
				ringsList.add(this.getRingsInfoByAddress(item));
			}
		}
		return ringsList;
	}

	public Boolean setName(String address, String ringsName)
	{
		RingsInfo tempRingsInfo = this.getRingsInfoByAddress(address);
		if(tempRingsInfo != null)
		{
			// Renaming needs the removal first, because addRings(RingsInfo) refuses to overwrite
			// an existing key. Returns false if the address is not registered.
			tempRingsInfo.name = ringsName;
			this.removeRings(address);
			this.addRings(tempRingsInfo);
			return true;
		}
		return false;
	}

	public List<RingsInfo> getRingsInRange(RingsInfo sourceRings) 
    {
        return this.getRingsInRange(sourceRings.getDimension(), sourceRings.getCenterPos());
    }

	public List<RingsInfo> getRingsInRange(String dimension, BlockPos blockPos) 
	{	
		List<RingsInfo> ringsList = Lists.newArrayList();

		// The range is read from config on every call and passed with blockPos to m_123314_ for
		// each center.
		int range = Config.TRANSPORT_RINGS_RANGE.get();
		List<RingsInfo> allSameDimRings = this.getRingsCurrentDimension(dimension);
		for(TransportRingsWorldData.RingsInfo temp : allSameDimRings)
		{
			if(temp.getCenterPos().m_123314_(blockPos, range))
			{
				ringsList.add(temp);
			}
		}
		// The result is ordered by name, not by distance.
		List<RingsInfo> sortedRingsList = ringsList.stream().sorted(Comparator.comparing(RingsInfo::getName)).collect(Collectors.toList());
		return sortedRingsList;
	}

	@Nullable
	public HashMap<String, String> getAddressList(String dimension, BlockPos blockPos)
	{
		// Returns null rather than an empty map when nothing is in range, so callers must check
		// for null; addresses come from unique compound keys, so no entry is overwritten.
		List<RingsInfo> ringsInRange = this.getRingsInRange(dimension, blockPos);
		if(!ringsInRange.isEmpty())
		{
			HashMap<String, String> hashmap = new HashMap<>();
			for (RingsInfo tempRingsInfo : ringsInRange)
			{
				hashmap.put(tempRingsInfo.address, tempRingsInfo.name);
			}
			return hashmap;
		}
		return null;
	}

	public List<RingsInfo> getRingsCurrentDimension(String dimension) 
	{
		List<RingsInfo> ringsList = Lists.newArrayList();
		List<RingsInfo> allRings = this.getAllRingInfo();
		for(RingsInfo temp : allRings)
		{
			// Exact, case-sensitive match on the stored dimension string.
			if(temp.getDimension().equals(dimension))
			{
				ringsList.add(temp);
			}
		}
		return ringsList;
	}

	// Does nothing; listeners are not tracked
	public void addDirtyListener(Runnable listener) {}

	/**
	 * Returns a new empty instance, not this one; createData(CompoundTag) loads the tag into that
	 * new instance.
	 */
	public TransportRingsWorldData createData() 
	{
		TransportRingsWorldData wsnd = new TransportRingsWorldData();
		this.addDirtyListener(wsnd::m_77762_);
		return wsnd;
	}

	public TransportRingsWorldData createData(CompoundTag tag) 
	{
		return this.createData().load(tag);
	}

    public static SavedData.Factory<TransportRingsWorldData> factory() 
	{
        TransportRingsWorldData wsnd = new TransportRingsWorldData();
        // TransportRingsWorldData::new resolves to the no-argument constructor for fresh data and
        // wsnd::createData to the CompoundTag overload for saved data; wsnd only serves as the
        // receiver.
        return new SavedData.Factory<TransportRingsWorldData>(TransportRingsWorldData::new, wsnd::createData, DataFixTypes.LEVEL);
    }

	public static TransportRingsWorldData get(Level worldIn)
	{
		// Only server levels are served; any other level gets a RuntimeException.
		if (!(worldIn instanceof ServerLevel)) {
			throw new RuntimeException("Attempted to get data from client world.");
		}

		// Storage is taken from the level m_129880_ returns for Level.f_46428_, not from worldIn,
		// so callers from every server level reach the same storage and rings of all dimensions,
		// which is why entries carry a Dimension string.
		ServerLevel world = worldIn.m_7654_().m_129880_(Level.f_46428_);
		DimensionDataStorage storage = world.m_8895_();
		return storage.m_164861_(factory(), IDENTIFIER);
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing TransportRingsWorldData.
	 */
	public class RingsInfo
	{
		private String address;
		private String dimension;
        private BlockPos centerPos;
        private String name;

        public RingsInfo(String address, String dimension, BlockPos centerPos, @Nullable String name)
        {
            this.address = address;
            this.dimension = dimension;
            this.centerPos = centerPos;
            this.name = name;
        }

        /**
         * Checks run in order: address, empty compound, Dimension, CenterX, CenterY, CenterZ, and
         * the first failure throws IllegalArgumentException. Name is read without a presence
         * check.
         */
        public RingsInfo(String address, CompoundTag gateInfoNBT)
		{
			if(address.isEmpty()) 
            {
                throw new IllegalArgumentException("address cannot be empty!");
            }
			this.address = address;

			if(gateInfoNBT.m_128456_())
			{
				throw new IllegalArgumentException("gateInfoNBT cannot be empty!");
			}
			if(gateInfoNBT.m_128425_("Dimension", 8))
			{
				this.dimension = gateInfoNBT.m_128461_("Dimension");
			}
			else
			{
				throw new IllegalArgumentException("Dimension missing from gateInfoNBT!");
			}

            if(gateInfoNBT.m_128425_("CenterX", 99))
			{
				int x = gateInfoNBT.m_128451_("CenterX");
				if(gateInfoNBT.m_128425_("CenterY", 99))
				{
					int y = gateInfoNBT.m_128451_("CenterY");
					if(gateInfoNBT.m_128425_("CenterZ", 99))
					{
						int z = gateInfoNBT.m_128451_("CenterZ");
						this.centerPos = new BlockPos(x, y, z);
					}
					else
					{
						throw new IllegalArgumentException("CenterZ missing from gateInfoNBT!");
					}
				}
				else
				{
					throw new IllegalArgumentException("CenterY missing from gateInfoNBT!");
				}
			}
			else
			{
				throw new IllegalArgumentException("CenterX missing from gateInfoNBT!");
			}

            this.name = gateInfoNBT.m_128461_("Name");
		}

		/**
		 * Returns the entry wrapped in an outer compound keyed by address, e.g. {address:
		 * {Dimension, CenterX, CenterY, CenterZ, Name}}; Name is left out when empty.
		 */
		public CompoundTag toNBT()
		{
			CompoundTag gateData = new CompoundTag();
			gateData.m_128359_("Dimension", this.dimension);
			gateData.m_128405_("CenterX", this.centerPos.m_123341_());
			gateData.m_128405_("CenterY", this.centerPos.m_123342_());
			gateData.m_128405_("CenterZ", this.centerPos.m_123343_());
            if(!this.name.isEmpty())
            {
                gateData.m_128359_("Name", this.name);
            }
			CompoundTag result = new CompoundTag();
			result.m_128365_(this.address, gateData.m_6426_());
			return result;
		}

        public void setAddress(String uniqueAddressIn) 
        {
			this.address = uniqueAddressIn;
		}

        public String getAddress()
        {
            return this.address;
        }

		public void setDimension(String dimensionIn) 
        {
			this.dimension = dimensionIn;
		}

        public String getDimension()
        {
            return this.dimension;
        }

        public void setCenterPos(BlockPos basePosIn) 
        {
			this.centerPos = basePosIn;
		}

        public BlockPos getCenterPos()
        {
            return this.centerPos;
        }

        public void setName(String nameIn) 
        {
			this.name = nameIn;
		}

        public String getName()
        {
            return this.name;
        }
	}
}
