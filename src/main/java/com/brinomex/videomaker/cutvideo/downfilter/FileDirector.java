/*
 * Runs a builder's process() step as soon as the director is constructed.
 */
package com.brinomex.videomaker.cutvideo.downfilter;

public class FileDirector {

	public FileDirector(FileBuilder b) {
		b.process();
	}
}
