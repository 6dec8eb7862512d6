/*
 * Carries the descriptive and capability data of one authenticator in private fields, each with a
 * getter and setter. An instance starts empty, is filled from an AsmAuthenticatorInfo by copying
 * its fields one to one, or is cloned from another Authenticator. The ASM-based constructor and
 * the array setters keep the caller's array references, so those arrays stay shared. The copy
 * constructor instead allocates new arrays and new Version, descriptor and palette objects, so the
 * copy can be changed without touching the source.
 */
package com.qualevik.fido.client.sdk.model;

/**
 * This class holds information relating to an Authenticator.
 */

public class Authenticator
{
   	private String					title;
   	private String					aaid;
   	private String					description;
   	private Version[]				supportedUAFVersions;
   	private String   				assertionScheme;
   	private short    				authenticationAlgorithm;
   	private short[]    				attestationTypes;
   	private long     				userVerification;
   	private short    				keyProtection;
   	private short    				matcherProtection;
   	private long     				attachmentHint;
   	private boolean   				isSecondFactorOnly;
   	private short    				tcDisplay;
   	private String   				tcDisplayContentType;
   	private DisplayPNGCharacteristicsDescriptor[]tcDisplayPNGCharacteristics;
   	private String   				icon;
   	private String[]   				supportedExtensionIDs;

	/**
	 * Leaves every reference field null, numeric fields zero and isSecondFactorOnly false; callers
	 * fill it through the setters.
	 */
	public Authenticator()
	{
		super();
	}
	
	/**
	 * Copies each field straight from asmData, with its asmVersions becoming supportedUAFVersions.
	 * The arrays (versions, attestation types, PNG descriptors, extension IDs) are assigned by
	 * reference, so a later change to an element of asmData's arrays shows up here too. A null
	 * asmData throws a NullPointerException on the first field read.
	 */
	public Authenticator( AsmAuthenticatorInfo asmData )
	{
		super();
		
		this.title = asmData.title;
   	
		this.aaid = asmData.aaid;
	   	
		this.description = asmData.description;
		  
		this.supportedUAFVersions = asmData.asmVersions;
			
		this.assertionScheme = asmData.assertionScheme;
		
		this.authenticationAlgorithm = asmData.authenticationAlgorithm;
			
		this.attestationTypes = asmData.attestationTypes;

		this.userVerification = asmData.userVerification;
			
		this.keyProtection = asmData.keyProtection;
			
		this.matcherProtection = asmData.matcherProtection;
			
		this.attachmentHint = asmData.attachmentHint;
			
		this.isSecondFactorOnly = asmData.isSecondFactorOnly;
		   
		this.tcDisplay = asmData.tcDisplay;
		
		this.tcDisplayContentType = asmData.tcDisplayContentType;

		this.tcDisplayPNGCharacteristics = asmData.tcDisplayPNGCharacteristics;

		this.icon = asmData.icon;
		
		this.supportedExtensionIDs = asmData.supportedExtensionIDs;
	}
	
	/**
	 * Builds an independent copy of srcAuthenticator through its getters. Strings and primitives
	 * are assigned directly, which is enough because they cannot be changed in place. Each of the
	 * four array fields is rebuilt element by element, and a null array in the source stays null
	 * here.
	 */
	public Authenticator(Authenticator srcAuthenticator)
	{
		super();
		this.title = srcAuthenticator.getTitle();
   	
		this.aaid = srcAuthenticator.getAaid();
	   	
		this.description = srcAuthenticator.getDescription();
		  
		if ( srcAuthenticator.getSupportedUAFVersions() != null) {
			// Creates one new Version per entry from the source's major and minor, so the copy
			// shares no Version object; a null entry in the source would throw a
			// NullPointerException. For example, a source holding two versions gives a new array
			// of length 2 holding two new Version objects with the same numbers.
			this.supportedUAFVersions = new Version[srcAuthenticator.getSupportedUAFVersions().length];
			for( int i = 0; i < this.supportedUAFVersions.length; i++) {
				this.supportedUAFVersions[i] =
										 new Version( srcAuthenticator.getSupportedUAFVersions()[i].major,
										              srcAuthenticator.getSupportedUAFVersions()[i].minor);
			}
		}
		this.assertionScheme = srcAuthenticator.getAssertionScheme();
		
		this.authenticationAlgorithm = srcAuthenticator.getAuthenticationAlgorithm();
			
		if ( srcAuthenticator.getAttestationTypes() != null) {
			// The shorts are copied by value; an empty source array yields a new empty array
			// rather than null.
			this.attestationTypes = new short[srcAuthenticator.getAttestationTypes().length];
			for( int i = 0; i < this.attestationTypes.length; i++) {
				this.attestationTypes[i] =
										 srcAuthenticator.getAttestationTypes()[i];
			}
		}
		this.userVerification = srcAuthenticator.getUserVerification();
			
		this.keyProtection = srcAuthenticator.getKeyProtection();
			
		this.matcherProtection = srcAuthenticator.getMatcherProtection();
			
		this.attachmentHint = srcAuthenticator.getAttachmentHint();
			
		this.isSecondFactorOnly = srcAuthenticator.isSecondFactorOnly();
		   
		this.tcDisplay = srcAuthenticator.getTcDisplay();
		
		this.tcDisplayContentType = srcAuthenticator.getTcDisplayContentType();

		if ( srcAuthenticator.getTcDisplayPNGCharacteristics() != null) {
			// Each descriptor is recreated field by field, from bitDepth through width, so the
			// copy and the source never share a mutable descriptor object.
			this.tcDisplayPNGCharacteristics =
					new DisplayPNGCharacteristicsDescriptor[srcAuthenticator.getTcDisplayPNGCharacteristics().length];
			for( int i = 0; i < this.tcDisplayPNGCharacteristics.length; i++) {
				this.tcDisplayPNGCharacteristics[i] = new DisplayPNGCharacteristicsDescriptor();
				this.tcDisplayPNGCharacteristics[i].bitDepth = srcAuthenticator.getTcDisplayPNGCharacteristics()[i].bitDepth;
				this.tcDisplayPNGCharacteristics[i].colorType = srcAuthenticator.getTcDisplayPNGCharacteristics()[i].colorType;
				this.tcDisplayPNGCharacteristics[i].compression = srcAuthenticator.getTcDisplayPNGCharacteristics()[i].compression;
				this.tcDisplayPNGCharacteristics[i].filter = srcAuthenticator.getTcDisplayPNGCharacteristics()[i].filter;
				this.tcDisplayPNGCharacteristics[i].height = srcAuthenticator.getTcDisplayPNGCharacteristics()[i].height;
				this.tcDisplayPNGCharacteristics[i].interlace = srcAuthenticator.getTcDisplayPNGCharacteristics()[i].interlace;
				// The palette is optional per descriptor: a null plte in the source stays null,
				// otherwise each rgbPalletteEntry is rebuilt from its r, g and b values.
				if ( srcAuthenticator.getTcDisplayPNGCharacteristics()[i].plte != null) {
					this.tcDisplayPNGCharacteristics[i].plte =
							new rgbPalletteEntry[srcAuthenticator.getTcDisplayPNGCharacteristics()[i].plte.length];
					for( int j = 0; j < this.tcDisplayPNGCharacteristics[i].plte.length; j++) {
						this.tcDisplayPNGCharacteristics[i].plte[j] = new rgbPalletteEntry();
						this.tcDisplayPNGCharacteristics[i].plte[j].r = srcAuthenticator.getTcDisplayPNGCharacteristics()[i].plte[j].r;
						this.tcDisplayPNGCharacteristics[i].plte[j].g = srcAuthenticator.getTcDisplayPNGCharacteristics()[i].plte[j].g;
						this.tcDisplayPNGCharacteristics[i].plte[j].b = srcAuthenticator.getTcDisplayPNGCharacteristics()[i].plte[j].b;
					}
				}
				this.tcDisplayPNGCharacteristics[i].width = srcAuthenticator.getTcDisplayPNGCharacteristics()[i].width;
			}
		}
		this.icon = srcAuthenticator.getIcon();
		
		if ( srcAuthenticator.getSupportedExtensionIDs() != null ) {
			// A new array means replacing an entry in one object's array does not affect the
			// other, while the String elements themselves are shared because they are immutable.
			this.supportedExtensionIDs = new String[srcAuthenticator.getSupportedExtensionIDs().length];
			for( int i = 0; i < this.supportedExtensionIDs.length; i++) {
				this.supportedExtensionIDs[i] = srcAuthenticator.getSupportedExtensionIDs()[i];
			}
		}
	}
	
    public String getAaid() 
    {
        return aaid;
    }

    public String getAssertionScheme() 
    {
        return assertionScheme;
    }

    public long getAttachmentHint() 
    {
        return attachmentHint;
    }

    /**
     * Returns the internal array, not a copy, so changing its elements changes this Authenticator;
     * the other array getters behave the same way.
     */
    public short[] getAttestationTypes() 
    {
        return attestationTypes;
    }

    public short getAuthenticationAlgorithm() 
    {
        return authenticationAlgorithm;
    }

    public String getDescription() 
    {
        return description;
    }

    public String getIcon() 
    {
        return icon;
    }

    public short getKeyProtection() 
    {
        return keyProtection;
    }

    public short getMatcherProtection() 
    {
        return matcherProtection;
    }

    public String[] getSupportedExtensionIDs() 
    {
        return supportedExtensionIDs;
    }

	public Version[] getSupportedUAFVersions()
	{
		return this.supportedUAFVersions;
	}

    public short getTcDisplay() 
    {
        return tcDisplay;
    }

    public String getTcDisplayContentType() 
    {
        return tcDisplayContentType;
    }

    public DisplayPNGCharacteristicsDescriptor[] getTcDisplayPNGCharacteristics() 
    {
        return tcDisplayPNGCharacteristics;
    }

	public String getTitle()
	{
		return this.title;
	}

    public long getUserVerification() 
    {
        return userVerification;
    }

    public boolean isSecondFactorOnly() 
    {
        return isSecondFactorOnly;
    }

    public void setAaid(String aaid) 
    {
        this.aaid = aaid;
    }

    public void setAssertionScheme(String assertionScheme) 
    {
        this.assertionScheme = assertionScheme;
    }

    public void setAttachmentHint(long attachmentHint) 
    {
        this.attachmentHint = attachmentHint;
    }

    /**
     * Stores the given array reference without copying, as the other array setters do, so the
     * caller keeps a live handle to this object's state.
     */
    public void setAttestationTypes(short[] attestationTypes) 
    {
        this.attestationTypes = attestationTypes;
    }

    public void setAuthenticationAlgorithm(short authenticationAlgorithm) 
    {
        this.authenticationAlgorithm = authenticationAlgorithm;
    }

    public void setDescription(String description) 
    {
        this.description = description;
    }

    public void setIcon(String icon) 
    {
        this.icon = icon;
    }

    public void setIsSecondFactorOnly(boolean isSecondFactorOnly) 
    {
        this.isSecondFactorOnly = isSecondFactorOnly;
    }

    public void setKeyProtection(short keyProtection) 
    {
        this.keyProtection = keyProtection;
    }

    public void setMatcherProtection(short matcherProtection) 
    {
        this.matcherProtection = matcherProtection;
    }

    public void setSupportedExtensionIDs(String[] supportedExtensionIDs) 
    {
        this.supportedExtensionIDs = supportedExtensionIDs;
    }

	public void setSupportedUAFVersions(Version[] supportedUAFVersions)
	{
		this.supportedUAFVersions = supportedUAFVersions;
	}

    public void setTcDisplay(short tcDisplay) 
    {
        this.tcDisplay = tcDisplay;
    }

    public void setTcDisplayContentType(String tcDisplayContentType) 
    {
        this.tcDisplayContentType = tcDisplayContentType;
    }

    public void setTcDisplayPNGCharacteristics(DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics) 
    {
        this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
    }

	public void setTitle(String title)
	{
		this.title = title;
	}

    public void setUserVerification(long userVerification) 
    {
        this.userVerification = userVerification;
    }
}
