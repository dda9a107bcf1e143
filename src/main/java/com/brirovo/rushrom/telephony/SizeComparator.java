/*
 * Orders InstalledApp objects by size, largest first. Equal sizes go by label in String order,
 * with a null label counted as empty so it comes first; sizes 30, 20 "b" and 20 "a" sort as 30,
 * "a", "b".
 */
package com.brirovo.rushrom.telephony;

import com.brirovo.rushrom.data.InstalledApp;

import java.util.Comparator;

public final class SizeComparator implements Comparator
{

	@Override
	public int compare(Object a, Object b) 
	{
		InstalledApp a1 = (InstalledApp)a;
		InstalledApp b1 = (InstalledApp)b;
		
		double aValue = a1.getSize();
		double bValue = b1.getSize();
		if (aValue < bValue) 
		{
			return 1;
		} 
		else if (aValue > bValue) 
		{
			return -1;
		} 
		else 
		{
			String aLabel = a1.getLabel() != null ? a1.getLabel() : "";
			String bLabel = b1.getLabel() != null ? b1.getLabel() : "";
			return aLabel.compareTo(bLabel);
		}
	}
	
}
