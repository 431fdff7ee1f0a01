package com.torbelor.tsmlibrary.typefaces;

/**
 * Los tipos de letras contenidos en la libreria
 */
public enum TypefaceEnum {
	
	
	/**
	 * El tipo de letra normal
	 */
	REGULAR,
	
	/**
	 * El tipo de letra en estilo negrita
	 */
	BOLD,
	
	/**
	 * El tipo de letra en estilo fina
	 */
	LIGHT,
	
	/**
	 * El tipo de letra en estilo mas negra
	 */
	BLACK,
	
	/**
	 * El tipo de letra en estilo media
	 */
	MEDIUM,
	
	/**
	 * El tipo de letra en estilo muy fina
	 */
	THIN;

}
