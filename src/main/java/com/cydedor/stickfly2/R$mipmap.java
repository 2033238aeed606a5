/*
 * Holds launcher icon resource ids; nothing shown reads them directly.
 */
package com.cydedor.stickfly2;

public 
final class R$mipmap
{
    private R$mipmap() {}

	public static int ic_launcher                   = 0x7f0c0000;
	public static int ic_launcher_round             = 0x7f0c0001;

}
