// Plain stand-in for the ads SDK's AdListener.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void e() {
    }
}
