/*
 * Holds the network security configuration resource id; nothing shown reads it.
 */
package com.cydedor.stickfly2;

public 
final class R$xml
{
    private R$xml() {}

	public static int network_security_config       = 0x7f100003;

}
