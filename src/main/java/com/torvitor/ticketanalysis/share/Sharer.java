package com.torvitor.ticketanalysis.share;

/**
 * The Class Sharer.
 */
public abstract class Sharer {
	
}
