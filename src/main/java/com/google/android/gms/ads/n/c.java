/*
 * Callback contract of seven void methods; one takes an a_2 value, another an int.
 */
package com.google.android.gms.ads.n;

public interface c {
	void a(a_2 data);

	void d(int code);

	void L();

	void M();

	void S();

	void U();

	void Y();
}
