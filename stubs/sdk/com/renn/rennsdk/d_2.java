/* Stand-in for the Renren SDK (its obfuscated name kept): the login listener, a() signed in, b() cancelled. */
package com.renn.rennsdk;

public interface d_2 {
	void a();

	void b();
}
