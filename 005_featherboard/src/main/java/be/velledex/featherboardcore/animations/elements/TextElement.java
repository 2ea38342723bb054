package be.velledex.featherboardcore.animations.elements;

import be.velledex.featherboardcore.animations.AnimationElement;

/**
 * Plain text element (PlainTextPart)
 * 
 */
public interface TextElement extends AnimationElement {
}
