/* Stand-in for AndEngine GLES2's AutoWrap (stubs/ holds a plain stand-in for the engine). */
package org.andengine.entity.text;

public enum AutoWrap {
	WORDS
}
