/*
 * An empty class with no fields or methods; any meaning comes from its type.
 */
package com.briverex.jxestate.login;

public class RefreshWebEvent {
}
