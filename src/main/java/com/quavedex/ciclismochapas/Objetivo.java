/*
 * Holds a target built from two end points, a center point and an integer pendiente, each point
 * made from x and y values passed to the constructor. The X and Y getters read straight from the
 * stored points, so after a setter replaces a point, later reads return the new point's values,
 * and a null point makes them throw.
 */
package com.quavedex.ciclismochapas;

public class Objetivo {
	
Punto punto1; Punto punto2; Punto puntoCentro;
int pendiente;

public Objetivo(int punto1x, int punto1y, int punto2x, int punto2y, int puntoCentrox, int puntoCentroy, int pendiente) {
	this.punto1 = new Punto(punto1x, punto1y);
	this.punto2 = new Punto(punto2x, punto2y);
	this.puntoCentro = new Punto(puntoCentrox, puntoCentroy);
	
	this.pendiente = pendiente;
}
public int getPendiente() {
	return pendiente;
}
public void setPendiente(int pendiente) {
	this.pendiente = pendiente;
}
public Punto getPunto1() {
	return punto1;
}
public int getPunto1X() {
	return punto1.x;

}
public int getPunto1Y() {
	return punto1.y;

}
public void setPunto1(Punto punto1) {  
	this.punto1 = punto1;
}
public Punto getPunto2() {
	return punto2;
}
public int getPunto2X() {
	return punto2.x;
}
public int getPunto2Y() {
	return punto2.y;
}
public void setPunto2(Punto punto2) { 
	this.punto2   = punto2;
}
public Punto getPuntoCentro() {
	return puntoCentro;
}
public void setPuntoCentro(Punto puntoCentro) {
	this.puntoCentro = puntoCentro;
}



	
}
