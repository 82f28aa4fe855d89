// Stand-in for Play services' FusedLocationProviderClient (com.google.android.gms.location), which cannot be had
// here: the app only holds a field of this type and calls none of its members.
package com.google.android.gms.location

interface FusedLocationProviderClient
