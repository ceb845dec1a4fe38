package com.LanreVio;

/**
 * Permission names live in nested classes so they can be referenced as Manifest.permission
 * constants.
 */
public final class Manifest {
	   public static final class permission {
	       /**
	        * Permission for cloud to device messaging.
	        */
	       public static final java.lang.String C2D_MESSAGE="com.LanreVio.permission.C2D_MESSAGE";
	   }
	}
