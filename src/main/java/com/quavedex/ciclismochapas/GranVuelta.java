/*
 * Holds the stage order of a multi-stage race: the one-argument constructor picks one of three
 * fixed sequences for race 0, 1 or 2, and the two-argument constructor builds a one-stage list.
 * Any other race index leaves the array null and the count at 0.
 */
package com.quavedex.ciclismochapas;

// Grandes vueltas: orden de las etapas de cada vuelta


public class GranVuelta {
	int ordenEtapas[];
	int numEtapas;

	public GranVuelta(int vuelta) {
		if (vuelta == 0){
			numEtapas = 5;
			ordenEtapas = new int[numEtapas];
			ordenEtapas[0]=3;
			ordenEtapas[1]=5;
			ordenEtapas[2]=6;
			ordenEtapas[3]=7;
			ordenEtapas[4]=8;
		}
		if (vuelta == 1){
			numEtapas = 6;
			ordenEtapas = new int[numEtapas];
			ordenEtapas[0]=1;
			ordenEtapas[1]=9;
			ordenEtapas[2]=10;
			ordenEtapas[3]=11;
			ordenEtapas[4]=12;
			ordenEtapas[5]=13;
		}
		if (vuelta == 2)
		{
			numEtapas = 8;
			ordenEtapas = new int[numEtapas];
			ordenEtapas[0]=14;
			ordenEtapas[1]=15;
			ordenEtapas[2]=16;
			ordenEtapas[3]=17;
			ordenEtapas[4]=18;
			ordenEtapas[5]=19;
			ordenEtapas[6]=20;
			ordenEtapas[7]=21;
		}
	}
	
	/**
	 * Builds a list whose single entry is etapa.
	 */
	public GranVuelta(int vuelta, int etapa) {
		numEtapas = 1;
		ordenEtapas = new int[numEtapas];
		ordenEtapas[0] = etapa;	
	}
	
	public int getNumEtapas() {
		return numEtapas;
	}

	public void setNumEtapas(int numEtapas) {
		this.numEtapas = numEtapas;
	}

	public int getOrdenEtapas(int pos) {
		return ordenEtapas[pos];
	}

	/**
	 * Changes only the count; the array keeps the length it was built with.
	 */
	public void setOrdenEtapas(int pos, int orden) {
		this.ordenEtapas[pos] = orden;
	}

}
