/*
 * Stand-in for AndEngine's VertexBufferObjectManager: a token the shapes are made with; with no
 * rendering there is nothing for it to manage.
 */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
