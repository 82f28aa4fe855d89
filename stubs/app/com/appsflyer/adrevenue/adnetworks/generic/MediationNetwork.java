// Stand-in for AppsFlyer's MediationNetwork enum: the one network the app reports.
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork { googleadmob }
