// Stands in for the kmc capture SDK's cheque side (com.cyvaren.kmc.ken.engines.data.CheckSide),
// which no registry serves: the side of a cheque an image shows.
package com.cyvaren.kmc.ken.engines.data;

public enum CheckSide { FRONT, BACK }
