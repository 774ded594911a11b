/*
 * Builds the fixed data for one of sixteen teams and exposes it through getters and setters: a
 * name and display name, image and flag slots, objetivo, four level values, three colours and five
 * riders, each with a name, a nac value and two tipo codes. The constructor is the only place the
 * data is chosen. equipo picks the team and leg picks one of two rosters. The two rosters share
 * posicionIm, posicionImBandera, objetivo, tipoEquipo and levels per slot, but differ in names,
 * riders and some colours. Every per-rider accessor takes a slot index that must lie in 0 to 4,
 * the length of the four arrays.
 */
package com.quavedex.ciclismochapas;

import android.content.SharedPreferences;

import org.andengine.util.color.Color;

/**
 * Fields have package access, so other classes in this package can read or change them directly as
 * well as through the accessors. Nothing here keeps derived fields such as portero in step after
 * construction.
 */
public class Club {
		
	/**
	 * The constructor never sets rojas, so it is 0 on every new Club until setRojas is called.
	 */
	int rojas = 0;
	
	/**
	 * The initial 1 never survives construction, because the constructor stores its equipo
	 * argument here before choosing the team data.
	 */
	int equipo = 1;
	/**
	 * nombre and nombre_es stay empty for an equipo outside 0 to 15, because no branch of the
	 * constructor matches. For most teams the two strings are equal.
	 */
	String nombre = "";
	/**
	 * portero is filled in as the last step of the constructor from posicionIm, so after
	 * construction it lies in 4 to 7. setPortero can later store any other value.
	 */
	int portero = 0; 
	String nombre_es = "";
	int imagen = 0;
	/**
	 * In every branch posicionIm equals equipo modulo 4; for example, equipo 9 gives 1 and equipo
	 * 12 gives 0.
	 */
	int posicionIm = 0;
	/**
	 * In every branch posicionImBandera equals equipo itself, so it runs from 0 to 15 with no
	 * repeats, unlike posicionIm.
	 */
	int posicionImBandera = 0;
	/**
	 * The four level fields are set together per team. equipo 0 gets 10 in all four, equipo 1 and
	 * 2 get slightly lower values, and every slot from 3 up gets 8, 6, 7 and 7 for ataque,
	 * defensa, global and GK.
	 */
	int levelAtaque = 0;
	/**
	 * levelDefensa is either read raw or mapped to 9 or 10, depending on the flag passed to
	 * getLevelDefensa.
	 */
	int levelDefensa = 0;
	int levelGlobal = 0; 
	int levelGK = 0;
	/**
	 * tipoEquipo keeps this 1 for every equipo from 4 up; only the branches for 0 to 3 set it to
	 * 0, in both rosters.
	 */
	int tipoEquipo = 1;
	/**
	 * objetivo is the same per equipo in both rosters: 0 for 0 to 3, 1 for 4, 5 and 11, 2 for 6,
	 * 8, 10 and 13, 3 for 7 and 9, and 4 for 12, 14 and 15.
	 */
	int objetivo = 0; 
	/**
	 * jugador and nac are parallel arrays of length 5. Slot i holds a rider's name in jugador[i]
	 * and that rider's nac value in nac[i]; across all teams, nac values range from 0 to 21.
	 */
	String  jugador[]; int nac[];
	/**
	 * tipo[i] and tipo2[i] belong to the same rider slot i as jugador[i], so all four arrays must
	 * be indexed together.
	 */
	int tipo[]; //0 = gregario , 1 = rapido , 2= equilibrado, 3=escalador	
	int tipo2[]; //0 = gregario , 1 = rapido , 2= equilibrado, 3=escalador 
	/**
	 * Copied from the constructor's leg argument; true selects the first block of sixteen teams
	 * and false selects the second.
	 */
	boolean clasicos;	
	SharedPreferences prefs;
	public static final String parametros = "ParamsCiclismoMachine";
	/**
	 * The three colours stay null for an equipo outside 0 to 15, since only the team branches
	 * create them; getColor1 then returns null.
	 */
	Color color1;
	Color color2;
	Color color3;
	
	/**
	 * Returns the field's own array, not a copy, so writing into the result changes this club's
	 * rider names.
	 */
	public String[] getJugador() {
		return jugador;
	}

	/**
	 * Takes the name first and the slot index second, the same order as the other per-rider
	 * setters. A slot outside 0 to 4 throws ArrayIndexOutOfBoundsException.
	 */
	public void setJugador(String nombre, int jug) {
		this.jugador[jug] = nombre;
	}		
	public int getPosicionImBandera() {
		return posicionImBandera;
	}

	public void setPosicionImBandera(int posicionImBandera) {
		this.posicionImBandera = posicionImBandera;
	}
		
	public int getLevelGK() {
		return levelGK;
	}

	public void setLevelGK(int levelGK) {
		this.levelGK = levelGK;
	}

	public int getObjetivo() {
		return objetivo;
	}

	public void setObjetivo(int objetivo) {
		this.objetivo = objetivo;
	}

	public int getTipoEquipo() {
		return tipoEquipo;
	}

	public void setTipoEquipo(int tipoEquipo) {
		this.tipoEquipo = tipoEquipo;
	}

	/**
	 * Reads nac for rider slot jug. Like every per-rider accessor, it indexes the five-element
	 * array directly, with no range check of its own.
	 */
	public int getNac(int jug) {
		return nac[jug];
	}

	/**
	 * The parameter named nac shadows the field, so the field is reached through this; the value
	 * comes first and the slot second.
	 */
	public void setNac(int nac, int jug) {
		this.nac[jug] = nac;
	}

	public int getTipo(int jug) {
		return tipo[jug];
	}

	/**
	 * Sets tipo for slot jug, replacing the value the constructor chose for the team.
	 */
	public void setTipo(int tipo, int jug) {
		this.tipo[jug] = tipo;
	}

	public int getTipo2(int jug) {
		return tipo2[jug];
	}

	/**
	 * Writes into tipo2, not tipo, even though its value parameter is named tipo.
	 */
	public void setTipo2(int tipo, int jug) {
		this.tipo2[jug] = tipo;
	}	

	/**
	 * Index form of getJugador: returns one name instead of the whole array; valid for slots 0 to
	 * 4.
	 */
	public String getJugador(int jug) {
		return jugador[jug];
	}
	
	public int getLevelAtaque() {
		return levelAtaque;
	}

	public void setLevelAtaque(int levelAtaque) {
		this.levelAtaque = levelAtaque;
	}

	/**
	 * With texto true, the stored value comes back unchanged. Otherwise it is collapsed to two
	 * steps: 10 when levelDefensa is 9 or more, and 9 for anything lower. For example, equipo 1
	 * stores 9 and gets 10, while a team storing 6 gets 9, so with false only 9 or 10 can come
	 * back.
	 */
	public int getLevelDefensa(boolean texto) {
		if (texto){
			return levelDefensa;			
		}else if (levelDefensa >= 9){
				return 10;
		}else{
				return 9;
		}		
	}

	/**
	 * Stores the raw value; getLevelDefensa(false) only tells apart values of at least 9 from
	 * lower ones.
	 */
	public void setLevelDefensa(int levelDefensa) {
		this.levelDefensa = levelDefensa;
	}

	public int getLevelGlobal() {
		return levelGlobal;
	}

	public void setLevelGlobal(int levelGlobal) {
		this.levelGlobal = levelGlobal;
	}

	public String getNombre_es() {
		return nombre_es;
	}

	public void setNombre_es(String nombre_es) {
		this.nombre_es = nombre_es;
	}

	/**
	 * Changing posicionIm through the setter does not update portero, which was derived from it
	 * once in the constructor.
	 */
	public int getPosicionIm() {
		return posicionIm;
	}

	public void setPosicionIm(int posicionIm) {
		this.posicionIm = posicionIm;
	}

	/**
	 * Returns posicionIm plus 4 as set by the constructor, unless setPortero has replaced it
	 * since.
	 */
	public int getPortero() {
		return portero;
	}

	public void setPortero(int portero) {
		this.portero = portero;
	}

	public int getRojas() {
		return rojas;
	}

	public void setRojas(int rojas) {
		this.rojas = rojas;
	}

	public int getEquipo() {
		return equipo;
	}

	public void setEquipo(int equipo) {
		this.equipo = equipo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * Returns the field's Color object itself rather than a new one.
	 */
	public Color getColor1() {
		return color1;
	}

	public void setColor1(Color color1) {
		this.color1 = color1;
	}

	/**
	 * Creates the five-slot arrays and fills default rider types. It then runs the single branch
	 * matching equipo within the roster chosen by leg, and finally derives portero. The branches
	 * are separate if statements rather than an else chain, but since equipo does not change
	 * during the call, at most one body runs. An equipo outside 0 to 15 matches none, leaving
	 * empty names, null riders and colours, and levels of 0.
	 */
	public Club (int equipo, boolean leg){
		// clasicos must be set before the roster test below, because that test picks between the
		// two blocks of team branches.
		clasicos = leg;
		this.equipo = equipo;
		// All four arrays must exist before any branch writes into them, and their length of 5
		// fixes the number of rider slots.
		jugador = new String[5];
		nac = new int[5];
		tipo = new int[5];
		tipo2 = new int[5];
		// These are defaults for slots 0 to 3; slot 4 stays 0 in both arrays. Every team branch
		// overwrites all five entries of tipo and tipo2, so these defaults remain only for an
		// equipo outside 0 to 15.
		tipo[0]=0; tipo[1]=1; tipo[2]=2;tipo[3]=1;
		tipo2[0]=0; tipo2[1]=1; tipo2[2]=2;tipo2[3]=3;
		//*************************************************************************************** CLASICOS LEGUAS ****************************************************************************************
		if (clasicos){
			
				// First roster, slot 0: together with its counterpart in the second roster, this
				// is the only team with every level at 10.
				if (equipo == 0){	  
					
			   			tipoEquipo = 0;
			   			// Here nombre and nombre_es hold different strings, so getNombre and
			   			// getNombre_es return different results for this team.
			   			nombre = "ANZE'96";
			   			nombre_es = "ANCE'96";
			   			posicionIm = 0;
			   			posicionImBandera = 0;
			   			objetivo = 0;
			   			
			   			jugador[0] = new String("ZUL"); nac[0] = 21; 
			   			jugador[1] = new String("JAL");  nac[1] = 5;
			   			jugador[2] = new String("MAU"); nac[2] = 4;
		    		 	jugador[3] = new String("ZAR");  nac[3] = 4;
		    		 	// tipo for slots 0 to 3 is set here; slot 4 and all of tipo2 follow after
		    		 	// jugador[4]. Every branch uses the same split.
		    		 	tipo[0]=0; tipo[1]=0; tipo[2]=1;tipo[3] = 2;
		    		 	jugador[4] = new String("NEI");   nac[4] = 10;
		    		 	tipo[4] = 2; tipo2[0]=3; tipo2[1]=0; tipo2[2]=0;tipo2[3]=1;tipo2[4]=2;
		    		 	
						levelAtaque =10;
						levelDefensa = 10;
						levelGlobal =10;			   			
			   			levelGK = 10;

			   			// Colours are built from red, green and blue components in the range 0 to
			   			// 1. color1 and color3 are both made from c, and color2 is white.
			   			Color c =new Color(.9f,.9f,.3f);
			   			color1 = new Color(c);	   			
			   	   			
			   			color2 = new Color(Color.WHITE); 
						color3 = new Color(c);
			   		}
		// color1 and color3 are first set to blue, then replaced further down by colours built
		// from the darker c, so c is what the team ends up with.
		if (equipo == 1){	  
			   			tipoEquipo = 0;
			   			nombre = "BENEST'92";
			   			nombre_es = "BENEST'92";
			   			posicionIm = 1;
			   			posicionImBandera = 1;
			   			objetivo = 0;
			   			color1 = new Color(Color.BLUE);
			   			color2 = new Color(Color.WHITE); color3 = new Color(Color.BLUE);
		    		 	jugador[0] = new String("IND"); nac[0] = 4;
		    		 	jugador[1] = new String("DEL"); nac[1] = 4;
		    		 	jugador[2] = new String("CUEV"); nac[2] = 5;		    		 	
		    		 	jugador[3] = new String("GOR"); nac[3] = 4;		    		 	
		    		 	tipo[0]=0; tipo[1]=0; tipo[2]=2;tipo[3] = 2;
		    		 	jugador[4] = new String("ALO");  nac[4] = 4;
		    		 	tipo[4] = 2; tipo2[0]=3; tipo2[1]=0; tipo2[2]=0;tipo2[3]=0;tipo2[4]=1;
		    		 	levelAtaque =10;
						// A levelDefensa of 9 still reports as 10 from getLevelDefensa(false), the
						// same as equipo 0.
						levelDefensa = 9;
						levelGlobal =9;			   			
			   			levelGK = 8;
			   			
			   			Color c =new Color(0.f,0.f,.5f);
			   			color1 = new Color(c);
	   			
			   			color2 = new Color(Color.WHITE); color3 = new Color(c);			   					   			
			   		}
			   			   		
				if (equipo == 2){	  
			   			tipoEquipo = 0;
			   			nombre = "CARRARE'92";
			   			nombre_es = "CARRARE'92";
			   			posicionIm = 2;
			   			posicionImBandera = 2;
			   			objetivo = 0;
			   			// All three colours set here are replaced at the end of the branch, so the
			   			// final color1 and color3 come from c and color2 is white.
			   			color1 = new Color(Color.GREEN);
			   			color2 = new Color(Color.YELLOW);  color3 = new Color(Color.BLUE);
			   			
			   			jugador[0] = new String("CHI"); nac[0] = 6;
		    		 	jugador[1] = new String("PAN"); nac[1] = 6;
		    		 	jugador[2] = new String("GUI"); nac[2] = 6;
		    		 	jugador[3] = new String("PER"); nac[3] = 6;
		    		 	tipo[0]=0; tipo[1]=0; tipo[2]=2;tipo[3] = 2;
		    		 	jugador[4] = new String("TET");  nac[4] = 19;		    		 	
		    		 	tipo[4] = 3; tipo2[0]=0; tipo2[1]=0; tipo2[2]=0;tipo2[3]=1;tipo2[4]=2;
		    		 	levelAtaque =9;
						levelDefensa = 9;
						levelGlobal =9;			   			
			   			levelGK = 8;
			   			Color c =new Color(.8f,.1f,.1f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
			   		}
			   	
				if (equipo == 3){	  
			   			tipoEquipo = 0;
			   			nombre = "V 6LA1RE'85";
			   			nombre_es = "V 6LA1RE'85";
			   			posicionIm = 3;
			   			posicionImBandera = 3;
			   			objetivo = 0;
			   			
			   			jugador[0] = new String("HIN"); nac[0] = 5;
		    		 	jugador[1] = new String("LEM"); nac[1] = 13;
		    		 	jugador[2] = new String("AND"); nac[2] = 1;
		    		 	jugador[3] = new String("WIN"); nac[3] = 21;		    		 	
		    		 	tipo[0]=0; tipo[1]=0; tipo[2]=2;tipo[3] = 1;
		    		 	jugador[4] = new String("VIG");  nac[4] = 5;
		    		 	tipo[4] = 2; tipo2[0]=0; tipo2[1]=1; tipo2[2]=1;tipo2[3]=3;tipo2[4]=0;
		    		 	levelAtaque =8;
						// From this team on the levels are 8, 6, 7 and 7, and levelDefensa 6
						// reports as 9 from getLevelDefensa(false).
						levelDefensa = 6;
						levelGlobal =7;			   		
			   			levelGK = 7;
			   			Color c =new Color(0.6f,.671f,.7f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
			   		}
			   			
		// From this slot on, tipoEquipo is not assigned and keeps its initial 1.
		if (equipo == 4){	 
					
			   			nombre = "M3RCIAER'64";
			   			nombre_es = "M3RCIAER'64";
			   			// posicionIm starts a new cycle at 0 because 4 modulo 4 is 0, while
			   			// posicionImBandera continues at 4.
			   			posicionIm = 0;
			   			posicionImBandera = 4;
			   			objetivo = 1;
			   			jugador[0] = new String("POULIDOR"); nac[0] = 5;
			    		 jugador[1] = new String("HABAN"); nac[1] = 9;
			    		 jugador[2] = new String("MELKEN"); nac[2] = 16;
			    		 jugador[3] = new String("GANET"); nac[3] = 5;		    		 	
			    		 tipo[0]=0; tipo[1]=1; tipo[2]=2;tipo[3] = 2;
			    		 jugador[4] = new String("CAVALA");  nac[4] = 5;
			    		 tipo[4] = 3; tipo2[0]=0; tipo2[1]=2; tipo2[2]=1;tipo2[3]=1;tipo2[4]=2;
			    		 
			    		 levelAtaque =8;
							levelDefensa = 6;
							levelGlobal =7;			   			
				   			levelGK = 7;
				   			
				   			Color c =new Color(.45f,.25f,.5f);
							color1 = new Color(c);			   			
			   			color2 = new Color(Color.WHITE); color3 = new Color(c);
			   		
			   			}
			   			
		if (equipo == 5){	 			
	   			nombre = "M6 MAGLIC10'96";
	   			nombre_es = "M6 MAGLIC10'96";
	   			posicionIm = 1;
	   			posicionImBandera = 5;
	   			objetivo = 1;
	   			jugador[0] = new String("BARTO"); nac[0] = 6;
	    		 jugador[1] = new String("BUGN"); nac[1] = 6;
	    		 jugador[2] = new String("BAL"); nac[2] = 6;
	    		 jugador[3] = new String("PASCAL"); nac[3] = 21;		    		 	
	    		 tipo[0]=1; tipo[1]=0; tipo[2]=1;tipo[3] = 2;
	    		 jugador[4] = new String("ELLI");  nac[4] = 6;
	    		 tipo[4] = 2; tipo2[0]=1; tipo2[1]=0; tipo2[2]=2;tipo2[3]=3;tipo2[4]=1;
	    		 levelAtaque =8;
					levelDefensa = 6;
					levelGlobal =7;			   		
		   			levelGK = 7;
		   			
		   			Color c =new Color(.05f,.05f,.5f);
					color1 = new Color(c);
		   			
		   			color2 = new Color(Color.WHITE); color3 = new Color(c);
		   			
					}			   			
		if (equipo == 6){	  	
			   			nombre = "TUALEKUM'96";
			   			nombre_es = "TUALEKUM'96";
			   			posicionIm = 2;
			   			posicionImBandera = 6;
			   			objetivo = 2;
			   			// color1 is set from c here but replaced further down by c1, while color3
			   			// keeps c. This team therefore ends with two different main colours.
			   			Color c =new Color(1f,.835f,.012f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
		    		 	
		    		 	jugador[0] = new String("ULRR");  nac[0] = 0; 
			    		jugador[1] = new String("RII");   nac[1] = 1;
			    		jugador[2] = new String("ZAB");   nac[2] = 0;			    		 	
			    		jugador[3] = new String("GULT");   nac[3] = 0;			    		 	
			    		tipo[0]=0; tipo[1]=0; tipo[2]=1;tipo[3] = 2;
			    		jugador[4] = new String("HULL");  nac[4] = 0;
			    		tipo[4] = 2; tipo2[0]=3; tipo2[1]=0; tipo2[2]=3;tipo2[3]=0;tipo2[4]=1;
			    		
			    		levelAtaque =8;
						levelDefensa = 6;
						levelGlobal =7;			   		
			   			levelGK = 7;
			   			Color c1 = new Color(0.9f, 0.4f, 0.7f); 
						color1 = new Color(c1);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c1);	   			
			   			
			   		}
			   			   		
		if (equipo == 7){	  	
			   			nombre = "6IT4N'64";
			   			nombre_es = "6IT4N'64";
			   			posicionIm = 3;
			   			posicionImBandera = 7;
			   			objetivo = 3;
			   			Color c =new Color(.0f,.451f,.898f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
		    		 	
		    		 	jugador[0] = new String("ANQ");   nac[0] = 5; 
			    		jugador[1] = new String("ALDI");  nac[1] = 0;
			    		jugador[2] = new String("RAA");   nac[2] = 3;			    		 	
			    		jugador[3] = new String("STUBLI");nac[3] = 5;			    		 	
			    		tipo[0]=0; tipo[1]=1; tipo[2]=1;tipo[3] = 2;
			    		jugador[4] = new String("RTOLLAN");  nac[4] = 5;
			    		tipo[4] = 0; tipo2[0]=3; tipo2[1]=2; tipo2[2]=1;tipo2[3]=2;tipo2[4]=1;
			    		
			    		levelAtaque =8;
						levelDefensa = 6;
						levelGlobal =7;			   		
			   			levelGK = 7;
			   			// As with the previous team, color1 ends as c1 and color3 stays c.
			   			Color c1 = new Color(0.9f, 0.4f, 0.7f); 
						color1 = new Color(c1);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c1);	   			
			   			
			   		}
		if (equipo == 8){	   			
	   			nombre = "MIAP31";
	   			nombre_es = "MIAP31";
	   			posicionIm = 0;
	   			posicionImBandera = 8;
	   			objetivo = 2;
	   			Color c =new Color(.001f,.69f,.878f);
				color1 = new Color(c);				   
				color2 = new Color(Color.WHITE); color3 = new Color(c);
    		 	
    		 	jugador[0] = new String("ROG");   nac[0] = 21; 
	    		jugador[1] = new String("MASEE");  nac[1] = 16;
	    		jugador[2] = new String("TEFFU");   nac[2] = 6;			    		 	
	    		jugador[3] = new String("OLAN");nac[3] = 4;			    		 	
	    		tipo[0]=0; tipo[1]=1; tipo[2]=2;tipo[3] = 0;
	    		jugador[4] = new String("BULLE");  nac[4] = 6;
	    		tipo[4] = 2; tipo2[0]=3; tipo2[1]=1; tipo2[2]=1;tipo2[3]=0;tipo2[4]=2;
	    		
	    		levelAtaque =8;
				levelDefensa = 6;
				levelGlobal =7;			   		
	   			levelGK = 7;	   	
	   			// color1 switches to c1 while color2 and color3 keep white and c from above. Every
	   			// later team in this roster, up to 15, follows the same pattern.
	   			Color c1 = new Color(0.1f,.2f,.5f); 
				color1 = new Color(c1);	
	   			
	   			
	   			
		}
		
		if (equipo == 9){	 
   			nombre = "CR3DIT";
   			// nombre and nombre_es differ for this team, so the two name getters return different
   			// strings.
   			nombre_es = "CREDIT";
   			posicionIm = 1;
   			posicionImBandera = 9;
   			objetivo = 3;
   			Color c =new Color(.97f,.95f,.51f);
			color1 = new Color(c);				   
			color2 = new Color(Color.WHITE); color3 = new Color(c);
    		jugador[0] = new String("JENS V");   nac[0] = 0; 
	    	jugador[1] = new String("CHRIS G");  nac[1] = 5;
	    	jugador[2] = new String("D'G");   nac[2] = 10;			    		 	
	    	jugador[3] = new String("THOR");nac[3] = 1;			    		 	
	    	tipo[0]=1; tipo[1]=1; tipo[2]=1;tipo[3] = 2;
	    	jugador[4] = new String("BRU");  nac[4] = 5;
	    	tipo[4] = 2; tipo2[0]=2; tipo2[1]=0; tipo2[2]=2;tipo2[3]=2;tipo2[4]=3;    		
	    	levelAtaque =8;
			levelDefensa = 6;
			levelGlobal =7;			   		
   			levelGK = 7;	   			
   			levelGK = 7;
   			Color c1 = new Color(0.3f,.7f,.4f); 
			color1 = new Color(c1);	 	
   			
	}
	if (equipo == 10){	 			
			nombre = "EUSKADI";
			nombre_es = "EUSKADI";
			posicionIm = 2;
			posicionImBandera = 10;
			objetivo = 2;
			Color c =new Color(0,.7f,.7f);
			color1 = new Color(c);	    			   			
			color2 = new Color(Color.WHITE); color3 = new Color(c);
			jugador[0] = new String("MAY");   nac[0] = 4; 
			jugador[1] = new String("SAN");  nac[1] = 4;
			jugador[2] = new String("ZUB");   nac[2] = 4;			    		 	
			jugador[3] = new String("ATXU");nac[3] = 4;			    		 	
			tipo[0]=1; tipo[1]=1; tipo[2]=1;tipo[3] = 2;
			jugador[4] = new String("LAIS");  nac[4] = 4;
			tipo[4] = 2; tipo2[0]=0; tipo2[1]=0; tipo2[2]=1;tipo2[3]=1;tipo2[4]=0;    		
			levelAtaque =8;
			levelDefensa = 6;
			levelGlobal =7;			   		
			levelGK = 7;  
			Color c1 = new Color(0.99f,.4f,.1f); 
			color1 = new Color(c1);	
		}
	
	if (equipo == 11){	  
			nombre = "K4LMIA'00";
			nombre_es = "K4LMIA'00";
			posicionIm = 3;
			posicionImBandera = 11;
			objetivo = 1;
			Color c =new Color(.0f,.18f,.35f);
			color1 = new Color(c);				   
			color2 = new Color(Color.WHITE); color3 = new Color(c);
			jugador[0] = new String("HE");   nac[0] = 4; 
			jugador[1] = new String("BOT");  nac[1] = 11;
			jugador[2] = new String("SEV");   nac[2] = 4;			    		 	
			jugador[3] = new String("ESCA");nac[3] = 4;			    		 	
			tipo[0]=1; tipo[1]=0; tipo[2]=1;tipo[3] = 1;
			jugador[4] = new String("LLO");  nac[4] = 2;
			tipo[4] = 1; tipo2[0]=0; tipo2[1]=0; tipo2[2]=0;tipo2[3]=0;tipo2[4]=3;    		
			levelAtaque =8;
			levelDefensa = 6;
			levelGlobal =7;			   		
			levelGK = 7;  			
			Color c1 = new Color(0.5f,.754f,.05f); 
			color1 = new Color(c1);	
	}
	
	if (equipo == 12){	   			
			nombre = "C8C'02";
			nombre_es = "C8C'02";
			posicionIm = 0;
			posicionImBandera = 12;
			objetivo = 4;
			Color c =new Color(.8f,.1f,.2f);
			color1 = new Color(c);				   
			color2 = new Color(Color.WHITE); color3 = new Color(c);
			jugador[0] = new String("JA");   nac[0] = 5; 
			jugador[1] = new String("SAS");  nac[1] = 4;
			jugador[2] = new String("KEND");   nac[2] = 1;			    		 	
			jugador[3] = new String("PAA");nac[3] = 1;			    		 	
			tipo[0]=1; tipo[1]=1; tipo[2]=2;tipo[3] = 2;
			jugador[4] = new String("BLO");  nac[4] = 1;
			tipo[4] = 2; tipo2[0]=3; tipo2[1]=0; tipo2[2]=3;tipo2[3]=1;tipo2[4]=3;    		
			levelAtaque =8;
			levelDefensa = 6;
			levelGlobal =7;			   		
			levelGK = 7;	
			Color c1 = new Color(0.9f,.3f,.2f); 
			color1 = new Color(c1);	
	}
	
	if (equipo == 13){	   			
			nombre = "SEAC0'01";
			nombre_es = "SEAC0'01";
			posicionIm = 1;
			posicionImBandera = 13;
			objetivo = 2;
			Color c =new Color(.3f,.0f,.0f);
			color1 = new Color(c);				   
			color2 = new Color(Color.WHITE); color3 = new Color(c);

			jugador[0] = new String("CIP");   nac[0] = 6; 
			jugador[1] = new String("SUV");  nac[1] = 6;
			jugador[2] = new String("BOM");   nac[2] = 6;			    		 	
			jugador[3] = new String("PIE");nac[3] = 6;			    		 	
			tipo[0]=1; tipo[1]=1; tipo[2]=2;tipo[3] = 2;
			jugador[4] = new String("DUV");  nac[4] = 21;
			tipo[4] = 2; tipo2[0]=2; tipo2[1]=0; tipo2[2]=1;tipo2[3]=2;tipo2[4]=0;    		
			levelAtaque =8;
			levelDefensa = 6;
			levelGlobal =7;			   		
			levelGK = 7;
			Color c1 = new Color(0.8f,.1f,.3f); 
			color1 = new Color(c1);	
	}
	
	if (equipo == 14){	   			
			nombre = "R4BOB4";
			// The two name fields differ here as well.
			nombre_es = "R4B0B4";
			posicionIm = 2;
			posicionImBandera = 14;
			objetivo = 4;
			Color c =new Color(.0f,.1f,.7f);
			color1 = new Color(c);				   
			color2 = new Color(Color.WHITE); color3 = new Color(c);

			 	jugador[0] = new String("DAKK");   nac[0] = 3; 
			    		jugador[1] = new String("BOO");  nac[1] = 3;
			    		jugador[2] = new String("ZBU");   nac[2] = 21;			    		 	
			    		jugador[3] = new String("VAU");nac[3] = 16;			    		 	
			    		tipo[0]=1; tipo[1]=1; tipo[2]=2;tipo[3] = 2;
			    		jugador[4] = new String("DON");  nac[4] = 3;
			    		tipo[4] = 2; tipo2[0]=1; tipo2[1]=0; tipo2[2]=0;tipo2[3]=3;tipo2[4]=1;    		
			    		levelAtaque =8;
						levelDefensa = 6;
						levelGlobal =7;			   		
			   			levelGK = 7;	
			   			Color c1 = new Color(0.99f,.4f,.2f); 
						color1 = new Color(c1);	
	}
	
	if (equipo == 15){	   			
			nombre = "L4MPER D'01";
			nombre_es = "L4MPER D'01";
			posicionIm = 3;
			posicionImBandera = 15;
			objetivo = 4;
			Color c =new Color(.3f,1f,.0f);
			color1 = new Color(c);				   
			color2 = new Color(Color.WHITE); color3 = new Color(c);

			 	jugador[0] = new String("SIM");   nac[0] = 6; 
			    		jugador[1] = new String("DAER");  nac[1] = 16;
			    		jugador[2] = new String("COM");   nac[2] = 21;			    		 	
			    		jugador[3] = new String("MITO");nac[3] = 13;			    		 	
			    		tipo[0]=1; tipo[1]=2; tipo[2]=1;tipo[3] = 2;
			    		jugador[4] = new String("AR");  nac[4] = 14;
			    		tipo[4] = 2; tipo2[0]=0; tipo2[1]=1; tipo2[2]=1;tipo2[3]=2;tipo2[4]=0;    		
			    		levelAtaque =8;
						levelDefensa = 6;
						levelGlobal =7;			   		
			   			levelGK = 7;	   	
			   			Color c1 = new Color(0.99f,.5f,.7f); 
						color1 = new Color(c1);	
		}	   			
		}
		else{
			// Second roster, used when leg is false. It keeps the first roster's posicionIm,
			// posicionImBandera, objetivo, tipoEquipo and levels per slot, but uses other names,
			// riders and colours.
			if (equipo == 0){	
			   			
			   			tipoEquipo = 0;
			   			nombre = "BLUE TEAM";
			   			nombre_es = "BLUE TEAM";
			   			posicionIm = 0;
			   			posicionImBandera = 0;
			   			objetivo = 0;
		    		 	
		    		 	jugador[0] = new String("TI");  nac[0] = 6; 
			    		jugador[1] = new String("LU");   nac[1] = 4;
			    		jugador[2] = new String("FUG"); nac[2] = 1;			    		 	
			    		jugador[3] = new String("AR");   nac[3] = 6;			    		 	
			    		tipo[0]=2; tipo[1]=2; tipo[2]=1;tipo[3] = 0;
			    		jugador[4] = new String("BRE");  nac[4] = 1;			    	
			    		tipo[4] = 2; tipo2[0]=1; tipo2[1]=0; tipo2[2]=0;tipo2[3]=0;tipo2[4]=2;	
			    		
						levelAtaque =10;
						levelDefensa = 10;
						levelGlobal =10;			   			
			   			levelGK = 10;			   			
			   			
			   			Color c =new Color(.029f,.805f,.404f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
			   			}
			   			if (equipo == 1){	  
			   			tipoEquipo = 0;
			   			nombre = "STAR TEAM";
			   			nombre_es = "STAR TEAM";
			   			posicionIm = 1;
			   			posicionImBandera = 1;
			   			objetivo = 0;
			   			// As in the first roster's slot 1, the blue set here is replaced below by
			   			// colours built from c.
			   			color1 = new Color(Color.BLUE);
			   			color2 = new Color(Color.WHITE); color3 = new Color(Color.BLUE);
		    		 	jugador[0] = new String("QU"); nac[0] = 11;
		    		 	jugador[1] = new String("VA"); nac[1] = 4;
		    		 	jugador[2] = new String("MOR"); nac[2] = 4;		    			    		 	
		    		 	jugador[3] = new String("ROJ"); nac[3] = 4;		    		 	
		    		 	tipo[0]=0; tipo[1]=0; tipo[2]=2;tipo[3] = 3;
		    		 	jugador[4] = new String("CAS");  nac[4] = 4;
		    		 	tipo[4] = 2; tipo2[0]=0; tipo2[1]=2; tipo2[2]=0;tipo2[3]=2;tipo2[4]=3;
		    		 	levelAtaque =10;
						levelDefensa = 9;
						levelGlobal =9;			   			
			   			levelGK = 8;
			   			
			   			Color c =new Color(.51f,.718f,.106f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
			   		}
		    		if (equipo == 2){	  
			   			tipoEquipo = 0;
			   			nombre = "KRETT S";
			   			nombre_es = "KRETT S";
			   			posicionIm = 2;
			   			posicionImBandera = 2;
			   			objetivo = 0;
			   			// As in the first roster's slot 2, these three colours are replaced below
			   			// by c and white.
			   			color1 = new Color(Color.GREEN);
			   			color2 = new Color(Color.YELLOW);  color3 = new Color(Color.BLUE);
			   			
		    		 	jugador[0] = new String("CO"); nac[0] = 4;
		    		 	jugador[1] = new String("MO"); nac[1] = 3;
		    		 	jugador[2] = new String("ZU"); nac[2] = 4;		    		 	
		    		 	jugador[3] = new String("PAN"); nac[3] = 11;
		    		 	tipo[0]=0; tipo[1]=1; tipo[2]=1;tipo[3] = 2;
		    		 	jugador[4] = new String("DE");  nac[4] = 0;
		    		 	tipo[4] = 1; tipo2[0]=0; tipo2[1]=0; tipo2[2]=2;tipo2[3]=0;tipo2[4]=2;
		    		 	levelAtaque =9;
						levelDefensa = 9;
						levelGlobal =9;			   			
			   			levelGK = 8;
			   			
			   			Color c =new Color(.95f,.0f,.1f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
			   			}
		    		if (equipo == 3){	  
			   			tipoEquipo = 0;
			   			nombre = "BLACK TEAM";
			   			nombre_es = "BLACK TEAM";
			   			posicionIm = 3;
			   			posicionImBandera = 3;
			   			objetivo = 0;
			   			
			   			jugador[0] = new String("FR"); nac[0] = 9;
		    		 	jugador[1] = new String("TH"); nac[1] = 9;
		    		 	jugador[2] = new String("HE"); nac[2] = 11;    		 	
		    		 	jugador[3] = new String("NI"); nac[3] = 4;		    		 	
		    		 	tipo[0]=0; tipo[1]=2; tipo[2]=2;tipo[3] = 2;
		    		 	jugador[4] = new String("KW");  nac[4] = 1;
		    		 	tipo[4] = 1; tipo2[0]=0; tipo2[1]=2; tipo2[2]=0;tipo2[3]=0;tipo2[4]=3;
		    		 	levelAtaque =8;
						levelDefensa = 6;
						levelGlobal =7;			   			
			   			levelGK = 7;	
			   			Color c =new Color(.0f,.671f,.875f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
		    		}
			if (equipo == 4){	   			
		    		 	nombre = "RUSIA TEAM";
		    		 	nombre_es = "RUSIA TEAM";
		    		 	posicionIm = 0;
		    		 	posicionImBandera = 4;
		    		 	objetivo = 1;
		    		 	jugador[0] = new String("MA"); nac[0] = 0;
			    		jugador[1] = new String("SP"); nac[1] = 8;
			    		jugador[2] = new String("KR"); nac[2] = 15;			    		 	
			    		jugador[3] = new String("MA"); nac[3] = 14;			    		 	
			    		tipo[0]=1; tipo[1]=1; tipo[2]=1;tipo[3] = 2;
			    		jugador[4] = new String("ZAK");  nac[4] = 7;
			    		tipo[4] = 3; tipo2[0]=3; tipo2[1]=0; tipo2[2]=3;tipo2[3]=0;tipo2[4]=1;			    		
			    		levelAtaque =8;
						levelDefensa = 6;
						levelGlobal =7;			   		
			   			levelGK = 7;
			   			Color c =new Color(1.f,.941f,.961f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
			   			}
			if (equipo == 5){	    			
		    		 	nombre = "MNC TEAM";
		    		 	nombre_es = "MNC TEAM";
		    		 	posicionIm = 1;
		    		 	posicionImBandera = 5;
		    		 	objetivo = 1;
		    		 	jugador[0] = new String("VG"); nac[0] = 13;
			    		jugador[1] = new String("SA"); nac[1] = 4;
			    		jugador[2] = new String("OS"); nac[2] = 6;			    		 	
			    		jugador[3] = new String("POR"); nac[3] = 10;			    		 	
			    		tipo[0]=1; tipo[1]=2; tipo[2]=2;tipo[3] = 0;
			    		jugador[4] = new String("RO");  nac[4] = 6;
			    		tipo[4] = 1; tipo2[0]=3; tipo2[1]=0; tipo2[2]=3;tipo2[3]=0;tipo2[4]=1;
			    		levelAtaque =8;
						levelDefensa = 6;
						levelGlobal =7;			   		
			   			levelGK = 7;
			   			Color c =new Color(.863f,.078f,.078f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
			   			}
			// From this slot on, the second roster sets each colour only once, with color1 and
			// color3 both from c.
			if (equipo == 6){	  	
		    			nombre = "OTTO TEAM";
		    			nombre_es = "OTTO TEAM";
		    			posicionIm = 2;
		    			posicionImBandera = 6;
		    			objetivo = 2;
		    			Color c =new Color(1f,.835f,.012f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
		    		 	
		    		 	jugador[0] = new String("GE");  nac[0] = 3; 
			    		jugador[1] = new String("LO");   nac[1] = 4;
			    		jugador[2] = new String("TA");   nac[2] = 3;			    		 	
			    		jugador[3] = new String("MAR");   nac[3] = 0;			    		 	
			    		tipo[0]=1; tipo[1]=3; tipo[2]=3;tipo[3] = 3;
			    		jugador[4] = new String("KRU");  nac[4] = 3;
			    		tipo[4] = 2; tipo2[0]=0; tipo2[1]=2; tipo2[2]=0;tipo2[3]=3;tipo2[4]=0;
			    		levelAtaque =8;
						levelDefensa = 6;
						levelGlobal =7;			   		
			   			levelGK = 7;	
			   			
			   		}
			if (equipo == 7){	  	
		    			nombre = "FRce-J TEAM";
		    			nombre_es = "FRce-J TEAM";
		    			posicionIm = 3;
		    			posicionImBandera = 7;
		    			objetivo = 3;
		    			Color c =new Color(.0f,.451f,.898f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
		    		 	
		    		 	jugador[0] = new String("PI");   nac[0] = 5; 
			    		jugador[1] = new String("LAD");  nac[1] = 5;
			    		jugador[2] = new String("DE");   nac[2] = 5;			    		 	
			    		jugador[3] = new String("RO");nac[3] = 5;			    		 	
			    		tipo[0]=1; tipo[1]=3; tipo[2]=3;tipo[3] = 3;
			    		jugador[4] = new String("CIM");  nac[4] = 21;
			    		tipo[4] = 2; tipo2[0]=0; tipo2[1]=2; tipo2[2]=2;tipo2[3]=3;tipo2[4]=1;
			    		levelAtaque =8;
						levelDefensa = 6;
						levelGlobal =7;			   		
			   			levelGK = 7;	
			   			
			   		}
			if (equipo == 8){	   			
		    			nombre = "462R MONDIAL";
		    			nombre_es = "462R MONDIAL";
		    			posicionIm = 0;
		    			posicionImBandera = 8;
		    			objetivo = 2;
		    			Color c =new Color(.001f,.69f,.878f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
		    		 	
		    		 	jugador[0] = new String("PO");   nac[0] = 6; 
			    		jugador[1] = new String("DUM");  nac[1] = 5;
			    		jugador[2] = new String("RIB");   nac[2] = 5;			    		 	
			    		jugador[3] = new String("BAR");nac[3] = 5;			    		 	
			    		tipo[0]=1; tipo[1]=3; tipo[2]=2;tipo[3] = 1;
			    		jugador[4] = new String("GAU");  nac[4] = 5;
			    		tipo[4] = 2; tipo2[0]=0; tipo2[1]=2; tipo2[2]=1;tipo2[3]=0;tipo2[4]=2;
			    		levelAtaque =8;
						levelDefensa = 6;
						levelGlobal =7;			   		
			   			levelGK = 7;	   	
		}
				
			if (equipo == 9){	 
	    			nombre = "B4R3-1N";
	    			nombre_es = "B4R3-1N";
	    			posicionIm = 1;
	    			posicionImBandera = 9;
	    			objetivo = 3;
	    			Color c =new Color(.97f,.95f,.51f);
					color1 = new Color(c);				   
					color2 = new Color(Color.WHITE); color3 = new Color(c);
		    		jugador[0] = new String("NIB");   nac[0] = 6; 
			    	jugador[1] = new String("PE");  nac[1] = 6;
			    	jugador[2] = new String("BRAK");   nac[2] = 8;			    		 	
			    	jugador[3] = new String("IZA");nac[3] = 3;			    		 	
			    	tipo[0]=0; tipo[1]=2; tipo[2]=3;tipo[3] = 1;
			    	jugador[4] = new String("SI");  nac[4] = 18;
			    	tipo[4] = 2; tipo2[0]=1; tipo2[1]=1; tipo2[2]=2;tipo2[3]=0;tipo2[4]=3;    		
			    	levelAtaque =8;
					levelDefensa = 6;
					levelGlobal =7;			   		
		   			levelGK = 7;	   			
		   			
			}
			
			if (equipo == 10){	 			
		    			nombre = "8O8A H";
		    			nombre_es = "8O8A H";
		    			posicionIm = 2;
		    			posicionImBandera = 10;
		    			objetivo = 2;
		    			Color c =new Color(0,.7f,.7f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
		    			jugador[0] = new String("SA");   nac[0] = 8; 
			    		jugador[1] = new String("MA");  nac[1] = 2;
			    		jugador[2] = new String("BEN");   nac[2] = 6;			    		 	
			    		jugador[3] = new String("MAC");nac[3] = 2;			    		 	
			    		tipo[0]=1; tipo[1]=1; tipo[2]=2;tipo[3] = 3;
			    		jugador[4] = new String("MEN");  nac[4] = 14;
			    		tipo[4] = 2; tipo2[0]=2; tipo2[1]=0; tipo2[2]=1;tipo2[3]=3;tipo2[4]=0;  
			    		levelAtaque =8;
						levelDefensa = 6;
						levelGlobal =7;			   		
			   			levelGK = 7;	
			}
		
			if (equipo == 11){	  
		    			nombre = "L 0RIK4";
		    			nombre_es = "L 0RIK4";
		    			posicionIm = 3;
		    			posicionImBandera = 11;
		    			objetivo = 1;
		    			Color c =new Color(.0f,.18f,.35f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
			    		jugador[0] = new String("GER");   nac[0] = 10; 
				    	jugador[1] = new String("EW");  nac[1] = 10;
				    	jugador[2] = new String("PL");   nac[2] = 4;			    		 	
				    	jugador[3] = new String("CHA");nac[3] = 11;			    		 	
				    	tipo[0]=1; tipo[1]=3; tipo[2]=2;tipo[3] = 1;
				    	jugador[4] = new String("YAT");  nac[4] = 9;
				    	tipo[4] = 1; tipo2[0]=0; tipo2[1]=2; tipo2[2]=3;tipo2[3]=0;tipo2[4]=0;    		
				    	levelAtaque =8;
						levelDefensa = 6;
						levelGlobal =7;			   		
			   			levelGK = 7;  			
			}
			if (equipo == 12){	   			
		    			nombre = "LOTORED";
		    			nombre_es = "LOTORED";
		    			posicionIm = 0;
		    			posicionImBandera = 12;
		    			objetivo = 4;
		    			Color c =new Color(.8f,.1f,.2f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
		    			jugador[0] = new String("GRE");   nac[0] = 0; 
				    	jugador[1] = new String("GAL");  nac[1] = 5;
				    	jugador[2] = new String("WEL");   nac[2] = 16;			    		 	
				    	jugador[3] = new String("BAK");nac[3] = 1;			    		 	
				    	tipo[0]=1; tipo[1]=1; tipo[2]=2;tipo[3] = 3;
				    	jugador[4] = new String("MON");  nac[4] = 16;
				    	tipo[4] = 1; tipo2[0]=2; tipo2[1]=2; tipo2[2]=1;tipo2[3]=0;tipo2[4]=1;    		
				    	levelAtaque =8;
						levelDefensa = 6;
						levelGlobal =7;			   		
			   			levelGK = 7;	
			}
			if (equipo == 13){	   			
		    			// nombre and nombre_es differ for this team, unlike most others in this
		    			// roster.
		    			nombre = "CONAN DAL3";
		    			nombre_es = "CONAN DALE";
		    			posicionIm = 1;
		    			posicionImBandera = 13;
		    			objetivo = 2;
		    			Color c =new Color(.3f,.0f,.0f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
		    			jugador[0] = new String("UR");   nac[0] = 11; 
		    	    	jugador[1] = new String("ROL");  nac[1] = 5;
		    	    	jugador[2] = new String("TAL");   nac[2] = 13;			    		 	
		    	    	jugador[3] = new String("FOR");nac[3] = 6;			    		 	
		    	    	tipo[0]=1; tipo[1]=1; tipo[2]=2;tipo[3] = 2;
		    	    	jugador[4] = new String("CLA");  nac[4] = 10;
		    	    	tipo[4] = 3; tipo2[0]=0; tipo2[1]=0; tipo2[2]=1;tipo2[3]=0;tipo2[4]=2;    		
		    	    	levelAtaque =8;
		    			levelDefensa = 6;
		    			levelGlobal =7;			   		
		       			levelGK = 7;
			}
			if (equipo == 14){	   			
		    			nombre = "ETICS Q5";
		    			nombre_es = "ETICS Q5";
		    			posicionIm = 2;
		    			posicionImBandera = 14;
		    			objetivo = 4;
		    			Color c =new Color(.0f,.1f,.7f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
		    		 	jugador[0] = new String("KIT");   nac[0] = 0; 
		    		    jugador[1] = new String("BRA");  nac[1] = 6;
		    		    jugador[2] = new String("AL");   nac[2] = 5;			    		 	
		    		    jugador[3] = new String("BONN");nac[3] = 16;			    		 	
		    		    tipo[0]=1; tipo[1]=1; tipo[2]=1;tipo[3] = 1;
		    		    jugador[4] = new String("MART");  nac[4] = 12;
		    		    tipo[4] = 3; tipo2[0]=2; tipo2[1]=1; tipo2[2]=1;tipo2[3]=2;tipo2[4]=1;    		
		    		    levelAtaque =8;
		    			levelDefensa = 6;
		    			levelGlobal =7;			   		
		       			levelGK = 7;	   	
			}
			
			// Last slot of the second roster; any equipo above 15 falls through every branch.
			if (equipo == 15){	   			
		    			nombre = "É D.D4T4";
		    			nombre_es = "É D.D4T4";
		    			posicionIm = 3;
		    			posicionImBandera = 15;
		    			objetivo = 4;
		    			Color c =new Color(.3f,1f,.0f);
						color1 = new Color(c);				   
						color2 = new Color(Color.WHITE); color3 = new Color(c);
		    			jugador[0] = new String("CAV");   nac[0] = 9; 
		    			jugador[1] = new String("REN");  nac[1] = 10;
		    			jugador[2] = new String("BOAS");   nac[2] = 15;			    		 	
		    			jugador[3] = new String("FAR");nac[3] = 13;			    		 	
		    			tipo[0]=1; tipo[1]=2; tipo[2]=3;tipo[3] = 1;
		    			jugador[4] = new String("I.ANT");  nac[4] = 4;
		    			tipo[4] = 3; tipo2[0]=2; tipo2[1]=2; tipo2[2]=2;tipo2[3]=2;tipo2[4]=1;    		
		    			levelAtaque =8;
		    			levelDefensa = 6;
		    			levelGlobal =7;			   		
		       			levelGK = 7;	   	
			}
			
		}
		// Runs after either roster block and for any equipo. For example, equipo 9 gives
		// posicionIm 1 and portero 5, and an equipo outside 0 to 15 leaves posicionIm at 0 and
		// gives portero 4.
		portero = posicionIm+4;	   			 
}
}
