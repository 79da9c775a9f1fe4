package com.hl.autolayout.config;

/**
 * Marker interface for landscape layout.
 */
public interface UseLandscape {}
