/*
 * Stand-in for the ad service's ad request (ad services are not rebuilt here).
 */
package com.google.android.gms.ads;

public class d_2 {
}
