/*
 * XStream binding for a SceneObjectAnimatedSprite element, adding the frame duration and start
 * time that AnimatedSprite receives.
 */
package com.mivarix.oge.configuration.resources;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("SceneObjectAnimatedSprite")
public class ObjectAnimatedSpriteConf extends ObjectSpriteConf {


	@XStreamAsAttribute
	public int frameDuration;
	@XStreamAsAttribute
	public int startTime;
}
