package be.velledex.featherboard.api;

/**
 * 
 * Overlay api
 * 
 *
 */
public class OverlayAPI {

}
