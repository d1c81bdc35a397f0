/*
 * Callback that a loader calls once each load attempt ends, whether it succeeded or failed.
 */
package com.zalveto.net;

public interface WebImageListener {
	
    public void finished();
}
