package com.lorrivan.fish

/**
 * When 1, the lesson screen shows the video button.
 */
var SHOW_VIDEO = 0

// Set to 1 once an interstitial has been shown
var adsCounter = 0

// Ad network: 1 = Google, 2 = Yandex
var adsRegion = 1
