/*
 * Parses a fibre channel WWN string into a format, a manufacturer part and up to two identifier
 * parts, chosen by the leading characters, and uses them to decide whether two ports sit on the
 * same card. Two ports match only when both have the same known format, equal manufacturer parts,
 * and identifier strings of equal length that differ in exactly one character.
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

class FibreHBAInfo
{
	private FORMAT format;
	private String manufacturer;
	private String identifier1;
	private String identifier2;
	private String wwn;
	
	public enum FORMAT {
		IEEE_STD,
		IEEE_EXT,
		IEEE_REG,
		UNKNOWN
	}
	
	public FibreHBAInfo(String awwn)
	{
		// Case and colon separators are removed first, so "10:00:AA:..." and "1000aa..." parse the
		// same way.
		wwn = awwn.toLowerCase().replaceAll(":", "");
		
		if (wwn.startsWith("1000"))
		{
			format = FORMAT.IEEE_STD;
			// For "1000aabbccddeeff" the manufacturer is "aabbcc" and identifier1 is "ddeeff"; the
			// string must have at least 10 characters, or substring throws.
			manufacturer = wwn.substring(4, 10);
			identifier1 = wwn.substring(10);
			identifier2 = "";
		}
		else if (wwn.startsWith("2"))
		{
			format = FORMAT.IEEE_EXT;
			// For "2001aabbccddeeff" identifier1 is "001", the manufacturer is "aabbcc" and
			// identifier2 is "ddeeff".
			identifier1 = wwn.substring(1, 4);
			manufacturer = wwn.substring(4, 10);
			identifier2 = wwn.substring(10);
		}
		else if (wwn.startsWith("5"))
		{
			format = FORMAT.IEEE_REG;
			// For "5aabbccdd..." the manufacturer is "aabbcc" (characters 1 to 6) and identifier1
			// is everything after it.
			manufacturer = wwn.substring(1, 7);
			identifier1 = wwn.substring(7);
			identifier2 = "";
		}
		else
		{
			// The manufacturer and identifiers stay null here; isFromSameCard returns before
			// reading them.
			format = FORMAT.UNKNOWN;
		}
	}
	
	public String getWWN()
	{
		return wwn;
	}
	
	public FORMAT getFormat()
	{
		return format;
	}
	
	public String getManufacturer()
	{
		return manufacturer;
	}
	
	public String getIdentifier1()
	{
		return identifier1;
	}
	
	public String getIdentifier2()
	{
		return identifier2;
	}
	
	private boolean areStringsSimilar(String str1, String str2)
	{
		if (str1.length() != str2.length())
		{
			return false;
		}

		int minimumCharDifference = 1;	// need at least 1 character difference
		int maximumCharDifference = 1;	// no more than 1 character difference
		
		int numberOfDifferences = 0;
		
		for (int i = 0; i < str1.length(); i++)
		{
			char c1 = str1.charAt(i);
			char c2 = str2.charAt(i);
			
			// Any non-zero difference counts as one, whatever its size.
			int diff = Math.abs(c1 - c2);
			if (diff != 0)
			{
				numberOfDifferences++;
			}
		}
		
		// Exactly one difference is required, so identical strings, such as a port compared with
		// itself, do not count as similar.
		return numberOfDifferences <= maximumCharDifference && numberOfDifferences >= minimumCharDifference;
	}
	
	/**
	 * Ports match only if format and manufacturer are equal and the identifiers, taken together,
	 * differ in exactly one character.
	 */
	public boolean isFromSameCard(FibreHBAInfo otherPort)
	{
		if (getFormat() != otherPort.getFormat() || getFormat() == FORMAT.UNKNOWN)
		{
			return false;
		}

		if (!getManufacturer().equals(otherPort.getManufacturer()))
		{
			return false;
		}
		
		// For example, "001ddeeff" and "001ddeef0" differ only in the last character, so the ports
		// match.
		if (!areStringsSimilar(getIdentifier1() + getIdentifier2(), otherPort.getIdentifier1() + otherPort.getIdentifier2()))
		{
			return false;
		}
		
		return true;
	}
}
