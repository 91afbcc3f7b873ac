/* Stand-in for an AdColony zone (see AdColony): only a type. */
package com.adcolony.sdk;

public class AdColonyZone {
}
