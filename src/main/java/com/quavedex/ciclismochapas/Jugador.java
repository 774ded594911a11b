/*
 * Holds the state of one player piece during a race: its identity (club, type codes, nation,
 * name), the values of the current shot, incident counters, and the points and positions kept for
 * the lider, mountain and volantes standings. reseteaPlayer clears only the per-shot values, so
 * points and counters carry over from one shot to the next. The String getters zero-pad the points
 * so standings can be compared as text, and two setters pick a random effect or force within given
 * bounds.
 */
package com.quavedex.ciclismochapas;

import java.util.Random;

public class Jugador {
	
	///// Player
	int index;
	int valorTiro = 0;
	int choca = 0;
	float distancia = 0;
	/**
	 * Starts at 1 rather than 0, and reseteaPlayer restores that value.
	 */
	int posicion = 1;
	float angulo = 0;
	float fuerza = 0;
	int efecto = 2;
	float targetX = 0;
	float targetY = 0;
	boolean estoyFuera = false;
	int mazazo = 0;
	int caida = 0;
	int pinchazo = 0;
	int posicionMountain = 0;
	int posicionVolantes = 0;
	int posicionLider = 0;
	int toquesDesdeMountain = 0;
	/**
	 * Starts at 2 rather than 0, and both constructors set it to 2 again.
	 */
	int toquesDesdeVolante = 2;
	int tirosFueraSeguidos = 0;
	/**
	 * Starts at -1, and the lider string is derived from it, so a piece with no counted shots
	 * scores 1000.
	 */
	int tiros = -1;
	int puntosLider;
	int puntosVolantes;
	int puntosMountain;
	int puntosParcial;
	int posObjetivo = -1;
	int posObjetivo2 = -1;
	int buenaPosicion = 0;
	int indexClub = 0;
	int club = 0;
	int tipo = 0;
	int tipo2 = 0;
	int nacion = 0;
	String nombre = "";
	
	// stats
	boolean chapaEliminada = false;
	boolean isOut = false;
	boolean descartado = false;
	boolean desclasificado = false;
	
	/**
	 * Sets only the index and zeroes the points; club, indexClub and the type codes keep their
	 * default of 0.
	 */
	public Jugador(boolean estaSacando, int amarilla, int ind){
		index = ind;
		estoyFuera=false;
		puntosLider = 0;
		puntosVolantes = 0;
		puntosMountain = 0;
		mazazo = 0;
		posObjetivo=-1;
		toquesDesdeVolante = 2;
	}
	
	/**
	 * Also records the club indices and both type codes; nation and name stay at 0 and empty here
	 * and have their own setters.
	 */
	public Jugador(boolean estaSacando, int amarilla, int ind, int indexCl, int cl, int tip, int tip2){
		index = ind;
		indexClub = indexCl;
		club = cl;
		estoyFuera=false;
		puntosLider = 0;
		puntosVolantes = 0;
		puntosMountain = 0;
		mazazo = 0;
		pinchazo = 0;
		posObjetivo=-1;
		toquesDesdeVolante = 2;
		tipo = tip;
		tipo2 = tip2;
	}

	
	
	
	
	public int getBuenaPosicion() {
		return buenaPosicion;
	}

	public void setBuenaPosicion(int buenaPosicion) {
		this.buenaPosicion = buenaPosicion;
	}

	public int getPosObjetivo2() {
		return posObjetivo2;
	}

	public void setPosObjetivo2(int posObjetivo2) {
		this.posObjetivo2 = posObjetivo2;
	}

	public int getCaida() {
		return caida;
	}

	public void setCaida(int caida) {
		this.caida = caida;
	}

	public int getNacion() {
		return nacion;
	}

	public void setNacion(int nacion) {
		this.nacion = nacion;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public boolean isOut() {
		return isOut;
	}

	public boolean isDescartado() {
		return descartado;
	}

	public void setDescartado(boolean descartado) {
		this.descartado = descartado;
	}

	public boolean isDesclasificado() {
		return desclasificado;
	}

	public void setDesclasificado(boolean desclasificado) {
		this.desclasificado = desclasificado;
	}

	public void setOut(boolean isOut) {
		this.isOut = isOut;
	}

	public boolean isChapaEliminada() {
		return chapaEliminada;
	}

	public void setChapaEliminada(boolean chapaEliminada) {
		this.chapaEliminada = chapaEliminada;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public int getIndexClub() {
		return indexClub;
	}

	public void setIndexClub(int indexClub) {
		this.indexClub = indexClub;
	}

	public int getClub() {
		return club;
	}

	public void setClub(int club) {
		this.club = club;
	}

	public int getTipo2() {
		return tipo2;
	}

	public void setTipo2(int tipo2) {
		this.tipo2 = tipo2;
	}

	public int getPinchazo() {
		return pinchazo;
	}

	public void setPinchazo(int pinchazo) {
		this.pinchazo = pinchazo;
	}

	public int getTiros() {
		return tiros;
	}

	public void setTiros(int tiros) {
		this.tiros = tiros;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	// lider
	public int getTirosFueraSeguidos() {
		return tirosFueraSeguidos;
	}

	public void setTirosFueraSeguidos(int tirosFueraSeguidos) {
		this.tirosFueraSeguidos = tirosFueraSeguidos;
	}
	
	// mountain
	public int getToquesDesdeMountain() {
		return toquesDesdeMountain;
	}

	public void setToquesDesdeMountain(int toquesDesdeMountain) {
		this.toquesDesdeMountain = toquesDesdeMountain;
	}

	public int getToquesDesdeVolante() {
		return toquesDesdeVolante;
	}

	public void setToquesDesdeVolante(int toquesDesdeVolante) {
		this.toquesDesdeVolante = toquesDesdeVolante;
	}
	
	// posicion camisetas
	public int getPosicionMountain() {
		return posicionMountain;
	}

	public void setPosicionMountain(int posicionMountain) {
		this.posicionMountain = posicionMountain;
	}

	public int getPosicionVolantes() {
		return posicionVolantes;
	}

	public void setPosicionVolantes(int posicionVolantes) {
		this.posicionVolantes = posicionVolantes;
	}

	public int getPosicionLider() {
		return posicionLider;
	}

	public void setPosicionLider(int posicionLider) {
		this.posicionLider = posicionLider;
	}

	public int getPuntosLider() {
		return puntosLider;
	}

	public void setPuntosLider(int puntosLider) {
		this.puntosLider = puntosLider;
	}

	public int getPuntosMountain() {
		return puntosMountain;
	}
	
	// funciones clasificacion
	public String getPuntosLiderString() {
		// Fewer shots give a higher value: p is 999 minus tiros, padded to three digits, so 992
		// shots give "007" and 5 shots give "994". The starting tiros of -1 gives 1000, which
		// prints as four digits.
		int p = 999 - getTiros();
		if (p == 0 ) return "000";
		if (p < 10 ) return "00" + Integer.toString(p);
		if (p < 100 ) return "0" + Integer.toString(p);
		return Integer.toString(p);
	}
	
	public String getPuntosMountainString() {
		// Pads to three digits, so 7 gives "007" and 42 gives "042"; values of 1000 or more print
		// in full.
		if (puntosMountain == 0 ) return "000";
		if (puntosMountain < 10 ) return "00" + Integer.toString(puntosMountain);
		if (puntosMountain < 100 ) return "0" + Integer.toString(puntosMountain);
		return Integer.toString(puntosMountain);
	}
	
	public String getPuntosVolantesString() {
		if (puntosVolantes == 0 ) return "000";
		if (puntosVolantes < 10 ) return "00" + Integer.toString(puntosVolantes);
		if (puntosVolantes < 100 ) return "0" + Integer.toString(puntosVolantes);
		return Integer.toString(puntosVolantes);
	}
	
	public String getPuntosParcialString() {
		String p;
		// Returns "000" unless both posObjetivo and tiros are positive. Otherwise all of the
		// arithmetic is integer: posObjetivo 10 and tiros 2 give 10/2 = 5, times 100 is 500,
		// divided by 100 is 5 again, printed as "0005" with four-digit padding.
		if (getPosObjetivo() > 0 && getTiros() > 0) 
		{	
			int parcial = Math.round(getPosObjetivo() / getTiros() * 100) / 100;
			if (parcial == 0) p = "0000";
			else if (parcial < 10) p = "000" + Integer.toString(parcial);
			else if (parcial < 100) p = "00" + Integer.toString(parcial);
			else if (parcial < 1000) p = "0" + Integer.toString(parcial);
			else p = Integer.toString(parcial);
		}
		else p = "000";
		return p;
	}

	public int getPuntosParcial() {
		return puntosParcial;
	}

	public void setPuntosParcial(int puntosParcial) {
		this.puntosParcial = puntosParcial;
	}
	
	
	public void setPuntosMountain(int puntosMountain) {
		this.puntosMountain = puntosMountain;
	}

	public int getPuntosVolantes() {
		return puntosVolantes;
	}

	public void setPuntosVolantes(int puntosVolantes) {
		this.puntosVolantes = puntosVolantes;
	}

	public int getMazazo() {
		return mazazo;
	}

	public void setMazazo(int mazazo) {
		this.mazazo = mazazo;
	}

	public boolean isEstoyFuera() {
		return estoyFuera;
	}

	public void setEstoyFuera(boolean estoyFuera) {
		this.estoyFuera = estoyFuera;
	}

	public int getPosObjetivo() {
		return posObjetivo;
	}

	public void setPosObjetivo(int posObjetivo) {
		this.posObjetivo = posObjetivo;
	}

	public float getTargetX() {
		return targetX;
	}

	public void setTargetX(float targetX) {
		this.targetX = targetX;
	}

	public float getTargetY() {
		return targetY;
	}

	public void setTargetY(float targetY) {
		this.targetY = targetY;
	}
	
	
	
	
	
	
	
	
	
	
	
	
//////////////////////////////////////////////////////////////
////										////
//// 	      Resetea Variables   		////
////										////
//////////////////////////////////////////////////////////////

	public void reseteaPlayer(){
		// Returns only the per-shot values to their starting defaults (posicion 1, efecto 2, all
		// others 0); points, counters, flags and identity stay as they are.
		valorTiro = 0;
		choca = 0;
		distancia = 0;
		posicion = 1;
		angulo = 0;
		fuerza = 0;
		efecto = 2;
		targetX = 0;
		targetY = 0;
	}
	
//////////////////////////////////////////////////////////////
////										////
//// 	      Setters/Getters  		 	////
////										////
//////////////////////////////////////////////////////////////

	public void choca(){
		// Adds one collision to the count; setChoca overwrites the count instead.
		choca = choca + 1;
		return;
	}
	
	public int getChoca(){
		return choca;
	}
	
	public void setChoca(int topQ){
		choca = topQ;
		return;
	}
	
	public int getEfecto(){
		return efecto;
	}
	
	public void setEfecto(int valor){
		efecto = valor;
		return;
	}
	
	/**
	 * Picks valor1 or valor2 with equal odds, using a new Random on each call.
	 */
	public void setEfecto(int valor1, int valor2){
		Random rand = new Random();	
		boolean porc50 = rand.nextBoolean();
		if (porc50 == true) {
			efecto = valor1;
		}
		else {
			efecto = valor2;
		}
		return;
	}
	
	public float getFuerza(){
		return fuerza;
	}
	
	public void setFuerza(float valor){
		fuerza = valor;
		return;
	}
	
	/**
	 * Draws the force uniformly from min up to max: min 2 and max 5 can give anything from 2.0 to
	 * just below 5.
	 */
	public void setFuerza(float min, float max){
		float forze = randRange(min, max);
		fuerza = forze;
		return;
	}

	/**
	 * Math.random returns a value in [0, 1), so the result is min plus that share of the span; if
	 * max is below min, the range runs downward from min instead.
	 */
	private float randRange(float min, float max){
		return (float)Math.random()*(max-min)+min;
	}
	
	public float getAngulo(){
		return angulo;
	}
	
	public void setAngulo(float valor){
		angulo = valor;
		return;
	}
	
	public int getValorTiro(){
		return valorTiro;
	}
	
	public void setValorTiro(int valor){
		valorTiro = valor;
		return;
	}
	
	public float getDistancia(){
		return distancia;
	}
	
	public void setDistancia(float valor){
		distancia = valor;
		return;
	}
		
	public int getPosicion(){
		return posicion;
	}
	
	public void setPosicion(int topQ){
		posicion = topQ;
		return;
	}
}
