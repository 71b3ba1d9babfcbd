// Plain stand-in for the ads SDK's AdRequest and its builder.
package com.google.android.gms.ads;

public class c {
    public static class a_2 {
        public c a() {
            return new c();
        }
    }
}
