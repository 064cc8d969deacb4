/*
 * Callbacks for ActionDispatcher commands; onFirstTime's callback argument may be null.
 */
package com.torvitor.ticketanalysis.share2;

public interface ActionListener {
	void onBack();

	void onFirstTime(String callback);
}
