// Stand-in for the FD SDK's init result: what init hands the listener (the game reads nothing of it).
package com.firedg.sdk;

public class InitResult {
}
