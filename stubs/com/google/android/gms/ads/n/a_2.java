// Plain stand-in for the ads SDK's reward item, which interface n.c names.
package com.google.android.gms.ads.n;

public class a_2 {
}
