package com.quavedex.ciclismochapas;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

/**
 * Stage race screen where each turn's player flicks the chapas of their own team; ciclista, chapa
 * and chapaAcabo share one index per chapa.
 */
public class CarreraEtapas extends SimpleBaseGameActivity implements  IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, 
PinchZoomDetector.IPinchZoomDetectorListener{
	
	
	private int numChapas=3;//Usaremos matriz de dim fijada inicialmente
	int chapaSelect = 2 ;//chapa which is selected now
	int equipos = 12;
	boolean[] chapaAcabo;//true for the chapas that are out of play
	Jugador[] ciclista;//rider data, one per chapa
	private AnimatedSprite[] chapa;//sprite of each chapa
	Text textoInfo;//info text shown to the player
	Club club[];		
	int turno = 1,  alLadoCompy = 0;	

	private void cercaDeMeta(){

		
	}

	/**
	 * Sets alLadoCompy to 0 (no help), 1 (team mate within 80) or 2 (type 2 team mate within 120)
	 * for the selected chapa, and shows the matching message.
	 */
	private void alLadoDeCompy(){

		alLadoCompy = 0;
		Color c =new Color(Color.WHITE);		
		
		
		// Each turn owns numChapas consecutive slots: with numChapas 3, turno 2 and chapaSelect 2
		// the index is 2 + 1*3 = 5.
		int clubCiclist = ciclista[chapaSelect+(turno-1)*numChapas].getClub();
		//Position of the selected chapa, used to look for team mates close by
		float origenX = chapa[chapaSelect+ (turno-1) * numChapas ].getX()+20;
		float origenY = chapa[chapaSelect+ (turno-1) * numChapas ].getY()+20;
		//Scan all chapas looking for team mates of the selected rider
		boolean encontroTW = false;
		// Covers every chapa of every team: 3 * 12 = 36 slots.
		for(int i = 0; i <numChapas *equipos; i++){

			if( (i != (chapaSelect +(turno - 1)*numChapas)) && !chapaAcabo[i] && (ciclista[i].getClub() == clubCiclist) &&
					!encontroTW 
					&&! (ciclista[i].isDesclasificado())){
				//distance between both chapas: a^2 = b^2 + c^2
				float cateto1 = Math.abs(origenX - (chapa[i].getX() ));
				float cateto2 = Math.abs(origenY - (chapa[i].getY() ));	
				float distTeamMate = (float) Math.sqrt(cateto1*cateto1+cateto2*cateto2);
				if(distTeamMate < 80){
					// The last matching chapa in index order decides, so a later plain team mate
					// can replace an earlier 2 with 1.
					alLadoCompy = 1;
				}	
			}
			//a team mate of type 2 (gregario) helps from further away
			if( (i != (chapaSelect +(turno - 1)*numChapas)) && !chapaAcabo[i] && (ciclista[i].getClub() == clubCiclist) &&					
					(ciclista[i].getTipo() == 2) && !encontroTW 
					&&! (ciclista[i].isDesclasificado())  ){
				//distance between both chapas: a^2 = b^2 + c^2
				float cateto11 = Math.abs(origenX - (chapa[i].getX() ));
				float cateto22 = Math.abs(origenY - (chapa[i].getY() ));	
				float distTeamMate1 = (float) Math.sqrt(cateto11*cateto11+cateto22*cateto22);
				if(distTeamMate1 < 120){
					// A type 2 rider within 80 matches both checks in the same pass and ends as 2.
					alLadoCompy = 2;
				}	
			}
		}
		if(alLadoCompy >= 1 ){
			//show a message in the club colour when a team mate is close
			if(alLadoCompy == 1) {
				c = club[ciclista[chapaSelect+(turno-1)*numChapas].getIndexClub()].getColor1();
				textoInfo.setColor(c);
				ponerTexto("APOYO DE EQUIPO ","TEAM EXTRA POWER",
						"L'AIDE D'EQUIPE", "AJUDADO POR TIME", "AIUTO DI SQUADRA"
						);
			}
			else{
				c = club[ciclista[chapaSelect+(turno-1)*numChapas].getIndexClub()].getColor1();
				textoInfo.setColor(c);
				ponerTexto("GREGARIO AYUDANDO ","SERVANT HELPING",
						"DOMESTIQUE EN AIDENT", "GRANDE COMPANHEIRO AJUDANDO", "GREGARIO AIUTANDO"
						);
			}

		}
	}
	



}
