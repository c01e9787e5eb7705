/*
 * Sprite configuration whose texture region comes either from explicit normalized texX/texY
 * attributes or, when texPos is set, from pixel coordinates that processTexParams converts,
 * overriding those attributes.
 */
package com.mivarix.oge.configuration.resources;

import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("SceneObjectSprite")
public class ObjectSpriteConf extends SceneObjectConf {


	@XStreamAsAttribute
	public String texture;
	
	@XStreamAsAttribute
	public String texPos;
	
	/**
	 * Defaults cover the whole texture, from 0 to 1 on each axis.
	 */
	@XStreamAsAttribute
	public float texXFrom = 0f;
	@XStreamAsAttribute
	public float texXTo = 1f;
	@XStreamAsAttribute
	public float texYFrom = 0f;
	@XStreamAsAttribute
	public float texYTo = 1f;
	
	@XStreamAsAttribute
	public float width;
	@XStreamAsAttribute
	public float height;

	/**
	 * Converts texPos ("size x1 y1 x2 y2" in pixels) into normalized texture coordinates
	 * and fills in a missing width/height from the pixel extent.
	 */
	public void processTexParams(){
		if(texPos != null){
			float[] pos = Parameters.parseFloatArray(texPos);
			int textureSize = (int) pos[0];
			float xFrom = pos[1];
			float yFrom = pos[2];
			float xTo = pos[3];
			float yTo = pos[4];
			
			// For example "256 0 0 64 32" gives x from 0 to 0.25 and y from 0 to 0.125, with width
			// 64 and height 32 when they were unset.
			texXFrom = xFrom / textureSize;
			texYFrom = yFrom / textureSize;
			texXTo = xTo / textureSize;
			texYTo = yTo / textureSize;
			
			if(width == 0) width = xTo - xFrom;
			if(height == 0) height = yTo - yFrom;
		}
	}
}
