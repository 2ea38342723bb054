package be.velledex.featherboard.api;

/**
* FeatherBoard Module
*/
public class FeatherBoardModule {
}
