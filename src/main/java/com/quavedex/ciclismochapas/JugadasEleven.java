/*
 * Builds the starting layout of a set play: the ball's coordinates plus two arrays of Chapa
 * pieces, one per side, chosen by a play number. The first constructor handles plays 1 to 13 from
 * a touchline position and from which side touched last. The second builds play 14 around a given
 * ball position. Both constructors place every piece in coordinates that include the border, then
 * move each piece 48 units left and up; the ball keeps its coordinates. Callers then read the
 * arrays, the ball position and the selected index through the accessors, which read and replace
 * fields without rebuilding the layout.
 */
package com.quavedex.ciclismochapas;

public class JugadasEleven {
    /**
     * The default of 1 matters only to the field's initial state, since both constructors
     * overwrite it from their argument.
     */
    int jugada = 1;
    int banda ;
    /**
     * Both counts start at 3, the size used by play 1, and are raised to 11 for other plays; they
     * set the array lengths and the bound of the 48-unit shift loop.
     */
    int numEnemigos=3;
    int numJugadores=3;
    /**
     * Only the value 1 is tested in the constructor; any other value, including 0, picks the
     * layout in which the player's own side takes the free kick.
     */
    int ultimoEnTocar =0;
    /**
     * Not used by the layout logic; it is only read and written through its accessors.
     */
    int numToquesStar=0;
    String titulo;
    String titulo_es;
    /**
     * Index into jugador of the piece selected at the start of the play; each layout sets it (2, 1
     * or 4) so that it points at a piece of that play.
     */
    int jugSelect;
    /**
     * Ball coordinates are stored as built and are not reduced by the 48-unit shift applied to the
     * pieces.
     */
    public float balonX;
    public float balonY;
    public Chapa[] enemigo;
    public Chapa[] jugador;
    String nombrePref;
    int dificultad;

    // Constructor Castigo
    public JugadasEleven(int jugada, int banda, int ultimoEnTocar ) {
        this.jugada = jugada;
        this.banda = banda;
        this.ultimoEnTocar = ultimoEnTocar;
        // Any play number other than 1 gets full 11-piece arrays, including plays that no branch
        // below fills, so the jugada value must be one of 1 to 13 for the loop at the end to find
        // a piece at every index.
        if (jugada != 1) {
            numEnemigos = 11;
            numJugadores = 11;
        }

        // * * * Castigo * * *
        if (jugada==1)  // penalti
        {

            // Play 1 uses fixed coordinates and only three pieces per side, filled at indices 0 to
            // 2 so that the three-element arrays are complete.
            balonX=483;
            balonY=272;
            enemigo = new Chapa[numEnemigos];
            enemigo[1]= new Chapa(40, 90);
            enemigo[2] = new Chapa(88, 95);
            enemigo[0]= new Chapa(136, 100);
            jugador = new Chapa[numJugadores];
            jugador[1]= new Chapa(40, 170);
            jugador[2] = new Chapa(88, 165);
            jugador[0]= new Chapa(136, 160);
            // jugador seleccionado
            jugSelect = 2;
        } // Penalti

        if (jugada==2)  // castigo
        {

            // The ball sits on the top touchline at x = banda; y stays at 34.
            balonX=banda; // posicion balón
            balonY=34;
            enemigo = new Chapa[numEnemigos];
            jugador = new Chapa[numJugadores];
            // ** Jugada **
            int par =  Math.round((500-banda)/10.0F);
            // The goalkeeper and the kicker move five times less than the rest: for banda = 300,
            // parSaque = round(200/50) = 4.
            int parSaque =  Math.round((500-banda)/50.0F);
            // The enemy shifts use the same formulas as par and parSaque, so both sides move
            // together.
            int parEne =  Math.round((500-banda)/10.0F);
            int parSaqueEne =  Math.round((500-banda)/50.0F);
            // This changes only the parameter, not the banda field set above. The kicker's x
            // becomes banda+32 minus the small shift: for banda = 300 that is 332-4 = 328, which
            // the final loop turns into 280.
            banda = banda + 32;
            // pone jugadores si el último en tocar fue el enemigo
            if (ultimoEnTocar==1){

                enemigo[0]= new Chapa(900-parSaqueEne,280,10,10,false, true);

                enemigo[1]= new Chapa(banda-parSaqueEne,20,2,2,false, true); //Faltas laterales

                enemigo[2] = new Chapa(750-parEne,250,20,20,false, true);
                enemigo[3] = new Chapa(770-parEne,350,20,20,false, true);
                enemigo[4] = new Chapa(770-parEne,460,40,30,false, true);

                enemigo[5] = new Chapa(750-parEne,300,40,30,false, true);

                enemigo[6] = new Chapa(550-parEne,450,40,30,false, true);

                enemigo[7] = new Chapa(550-parEne,120,40,1,false, true);

                enemigo[8] = new Chapa(350-parEne,200,40,30,false, true);

                enemigo[9] = new Chapa(430-parEne,300,60,30,false, true);

                enemigo[10] = new Chapa(350-parEne,400,40,60,false, true);

                // Here jugador[1] is an ordinary piece at 200-par, so the selected piece is not
                // the kicker.
                jugSelect = 1;
                jugador[0]= new Chapa(100-parSaque,280,40,50,true, true);

                jugador[1]= new Chapa(200-par, 140,40,40,true, true);
                jugador[2] = new Chapa(180-par, 250,40,20,true, true);
                jugador[3] = new Chapa(180-par, 320,40,20,true, true);
                jugador[4] = new Chapa(230-par, 460,40,40,true, true);

                jugador[5] = new Chapa(360-par, 300,80,60,true, true);

                jugador[6] = new Chapa(450-par, 480,40,40,true, true);

                jugador[7] = new Chapa(450-par, 120,40,1,true, true);

                jugador[8] = new Chapa(570-par, 200,40,40,true, true);

                jugador[9] = new Chapa(450-par, 300,60,60,true, true);

                jugador[10] = new Chapa(600-par, 400,80,40,true, true);

            }else { // pone jugadores si el último en tocar no fue el enemigo
                // Same field positions as the other branch, except that enemigo[1] returns to the
                // field and jugador[1] becomes the kicker.
                enemigo[0] = new Chapa(900-parSaqueEne,280,10,10,false, true);
                enemigo[1]= new Chapa(750-parEne,140,20,20,false, true);
                enemigo[2] = new Chapa(770-parEne,250,20,20,false, true);
                enemigo[3] = new Chapa(770-parEne,350,20,20,false, true);
                enemigo[4] = new Chapa(750-parEne,460,40,30,false, true);

                enemigo[5] = new Chapa(750-parEne,300,40,30,false, true);

                enemigo[6] = new Chapa(550-parEne,450,40,30,false, true);
                enemigo[7] = new Chapa(550-parEne,120,40,1,false, true);
                enemigo[8] = new Chapa(350-parEne,200,40,30,false, true);

                enemigo[9] = new Chapa(430-parEne,300,60,30,false, true);

                enemigo[10] = new Chapa(350-parEne,400,40,60,false, true);

                jugSelect = 1;
                // The player's own goalkeeper moves only by parSaque, like the enemy goalkeeper
                // moves by parSaqueEne.
                jugador[0]= new Chapa(100-parSaque,280,40,50,true, true);

                // falta lateral
                jugador[1]= new Chapa(banda-parSaque, 20,1,1,true, true);

                jugador[2] = new Chapa(180-par, 250,40,20,true, true);
                jugador[3] = new Chapa(180-par, 320,40,20,true, true);
                jugador[4] = new Chapa(230-par, 460,40,40,true, true);

                jugador[5] = new Chapa(360-par, 300,80,60,true, true);

                jugador[6] = new Chapa(450-par, 480,40,40,true, true);
                jugador[7] = new Chapa(450-par, 120,40,1,true, true);

                jugador[8] = new Chapa(570-par, 200,60,40,true, true);

                jugador[9] = new Chapa(450-par, 300,60,60,true, true);

                jugador[10] = new Chapa(600-par, 400,80,40,true, true);
            }
        }

        // castigo lateral
        if (jugada==3)
        {

            // Mirror of play 2 on the bottom touchline: the ball is at y = 515, and the kicker is
            // index 4 at y = 560 instead of index 1 at y = 20.
            balonX=banda; // posicion balón
            balonY=515;
            enemigo = new Chapa[numEnemigos];
            jugador = new Chapa[numJugadores];
            // ** Jugada **
            int par =  Math.round((500-banda)/10.0F);
            int parSaque =  Math.round((500-banda)/50.0F);
            int parEne =  Math.round((500-banda)/10.0F);
            int parSaqueEne =  Math.round((500-banda)/50.0F);
            // As in play 2, only the parameter changes; the field keeps the value that was passed
            // in.
            banda = banda + 32;
            // pone jugadores si el último en tocar fue el enemigo
            if (ultimoEnTocar==1){

                // In this play the last flag given to the field pieces is false, whereas play 2
                // passes true for every piece.
                enemigo[0]= new Chapa(900-parSaqueEne,320,10,10,false, false);

                enemigo[1]= new Chapa(750-parEne,140,40,40,false, false);

                enemigo[2] = new Chapa(770-parEne,250,20,20,false, false);
                enemigo[3] = new Chapa(770-parEne,350,20,20,false, false);
                // el que saca la falta lateral
                enemigo[4] = new Chapa(banda-parSaqueEne,560,1,1);

                enemigo[5] = new Chapa(750-parEne,300,40,30,false, false);

                enemigo[6] = new Chapa(550-parEne,450,40,1,false, false);

                enemigo[7] = new Chapa(550-parEne,120,40,30,false, false);

                enemigo[8] = new Chapa(350-parEne,200,40,30,false, false);

                enemigo[9] = new Chapa(430-parEne,300,60,30,false, false);

                enemigo[10] = new Chapa(350-parEne,400,40,60,false, false);
                // jugSelect = 4 in both branches; in this branch it selects the ordinary piece at
                // 230-par, 460, while the kicker is the enemy piece above.
                jugSelect = 4;
                jugador[0]= new Chapa(100-parSaque,320,40,50,true, false);

                jugador[1]= new Chapa(200-par, 140,40,40,true, false);
                jugador[2] = new Chapa(180-par, 250,40,20,true, false);
                jugador[3] = new Chapa(180-par, 320,40,20,true, false);
                jugador[4] = new Chapa(230-par, 460,40,40,true, false);

                jugador[5] = new Chapa(360-par, 300,80,60,true, false);

                jugador[6] = new Chapa(450-par, 480,40,1,true, false);

                jugador[7] = new Chapa(450-par, 120,40,40,true, false);

                jugador[8] = new Chapa(570-par, 200,40,40,true, false);

                jugador[9] = new Chapa(450-par, 300,60,60,true, false);

                jugador[10] = new Chapa(600-par, 400,80,40,true, false);

            }else { // pone jugadores si el último en tocar no fue el enemigo
                enemigo[0] = new Chapa(900-parSaqueEne,320,10,10,false, false);
                enemigo[1]= new Chapa(770-parEne,140,20,20,false, false);
                enemigo[2] = new Chapa(750-parEne,250,20,20,false, false);
                enemigo[3] = new Chapa(770-parEne,350,20,20,false, false);
                enemigo[4] = new Chapa(770-parEne,460,40,30,false, false);

                enemigo[5] = new Chapa(750-parEne,300,40,30,false, false);

                enemigo[6] = new Chapa(550-parEne,450,40,1,false, false);
                enemigo[7] = new Chapa(550-parEne,120,40,40,false, false);
                enemigo[8] = new Chapa(350-parEne,200,40,30,false, false);

                enemigo[9] = new Chapa(430-parEne,300,60,30,false, false);

                enemigo[10] = new Chapa(350-parEne,400,40,60,false, false);

                // In this branch index 4 is the player's own kicker, so the selected piece starts
                // next to the ball.
                jugSelect = 4;
                jugador[0]= new Chapa(100-parSaque,320,40,50,true, false);

                jugador[1]= new Chapa(210-par, 140,40,40,true, false);

                jugador[2] = new Chapa(180-par, 250,40,20,true, false);
                jugador[3] = new Chapa(180-par, 320,40,20,true, false);
                // el que saca la falta lateral
                jugador[4] = new Chapa(banda-parSaque, 560,1,1);
                jugador[5] = new Chapa(360-par, 300,80,60,true, false);

                jugador[6] = new Chapa(450-par, 480,40,40,true, false);
                jugador[7] = new Chapa(450-par, 120,40,40,true, false);

                jugador[8] = new Chapa(570-par, 200,60,40,true, false);

                jugador[9] = new Chapa(450-par, 300,60,60,true, false);

                jugador[10] = new Chapa(600-par, 400,80,40,true, false);
            }
        } // fin del castigo lateral

        // Plays 4 to 13 use fixed coordinates: banda and ultimoEnTocar have no effect on them.
        if (jugada==4)  // castigo lejano al área
        {

            // The ball is placed at (169, 264) and the player's goalkeeper at (85, 303), both in
            // coordinates that include the border.
            balonX=169;
            balonY=264;
            enemigo = new Chapa[numEnemigos];
            jugador = new Chapa[numJugadores];
            enemigo[0]= new Chapa(900,280,10,10,false, false);
            enemigo[1]= new Chapa(255,303,4,8);
            enemigo[2] = new Chapa(770,250,20,20,false, false);
            enemigo[3] = new Chapa(770,350,20,20,false, false);
            // Some pieces pass true as the last argument while most pass false; the flags are
            // written literally for each index.
            enemigo[4] = new Chapa(650,560,40,30,false, true);

            enemigo[5] = new Chapa(750,300,40,30,false, false);

            enemigo[6] = new Chapa(550,450,40,1,false, false);

            enemigo[7] = new Chapa(550,120,40,30,false, true);

            enemigo[8] = new Chapa(350,200,1,30,false, false);

            enemigo[9] = new Chapa(430,300,1,30,false, true);

            enemigo[10] = new Chapa(350,400,2,60,false, false);
            jugSelect=1;
            jugador[0]= new Chapa(85, 303,5,10);
            jugador[1]= new Chapa(300,180,1,40,true, false);
            jugador[2] = new Chapa(290,250,1,20, true, false);
            jugador[3] = new Chapa(290,320,1,20, true, false);
            jugador[4] = new Chapa(300,420,1,40, true, false);

            jugador[5] = new Chapa(360,300,20,60,true, false);

            jugador[6] = new Chapa(450,480,40,1,true, false);
            jugador[7] = new Chapa(450,120,40,40,true, false);

            jugador[8] = new Chapa(520,200,40,40,true, false);

            jugador[9] = new Chapa(450,300,60,60,true, false);

            jugador[10] = new Chapa(600,400,80,40,true, false);

        } // fin de jugada 4 castigo lejano al área

        if (jugada==5)  // castigo casi delante del área
        {

            // The ball moves to x = 807, near the enemy goal at the right end, and jugador[1] at
            // (735, 303) stands behind it.
            balonX=807;
            balonY=264;
            enemigo = new Chapa[numEnemigos];
            jugador = new Chapa[numJugadores];
            enemigo[0]= new Chapa(935,303,10,5);
            enemigo[1]= new Chapa(255,140,4,8, false, false);
            enemigo[2] = new Chapa(680,250,1,20, false, false);
            enemigo[3] = new Chapa(670,350,1,20, false, false);
            enemigo[4] = new Chapa(680,420,1,30, false, true);

            enemigo[5] = new Chapa(650,300,10,30, false, false);

            enemigo[6] = new Chapa(550,450,40,1,false, false);
            enemigo[7] = new Chapa(550,120,40,30,false, true);

            enemigo[8] = new Chapa(350,200,1,30,false, false);

            enemigo[9] = new Chapa(400,300,1,30,false, true);
            enemigo[10] = new Chapa(350,400,2,60,false, false);

            // jugSelect = 1 selects the piece at (735, 303), the one nearest the ball.
            jugSelect=1;
            jugador[0]= new Chapa(85, 300,5,1,true, false);
            jugador[1]= new Chapa(735,303,4,8, true, false);
            jugador[2] = new Chapa(290,250,1,20, true, false);
            jugador[3] = new Chapa(290,320,1,20, true, false);
            jugador[4] = new Chapa(300,420,1,40, true, false);

            jugador[5] = new Chapa(360,300,50,60,true, false);

            jugador[6] = new Chapa(450,480,40,1,true, false);
            jugador[7] = new Chapa(450,120,40,40,true, false);

            jugador[8] = new Chapa(560,200,40,40,true, false);

            jugador[9] = new Chapa(450,300,60,60,true, false);

            jugador[10] = new Chapa(620,380,80,40,true, false);

        } // fin de jugada 5 castigo

        // castigo de 30 metros, uno por banda: 6 y 12 en el primero y 7 y 13 en el segundo
        if (jugada==6 || jugada==12)
        {

            // Ball at x = 116 on this side; plays 7 and 13 put it at x = 864 with the same y of
            // 199.
            balonX=116;
            balonY=199;
            enemigo = new Chapa[numEnemigos];
            jugador = new Chapa[numJugadores];
            enemigo[0]= new Chapa(945,303,10,5, false, false);
            enemigo[1]= new Chapa(670,220,60,50, false, false);
            enemigo[2] = new Chapa(680,250,30,20, false, false);
            enemigo[3] = new Chapa(680,350,30,20, false, false);
            enemigo[4] = new Chapa(670,420,60,50, false, true);

            enemigo[5] = new Chapa(650,300,30,60,false, false);

            enemigo[6] = new Chapa(550,450,40,1, false, false);
            enemigo[7] = new Chapa(550,120,40,30,false, true);

            enemigo[8] = new Chapa(400,200,80,30, false, false);

            enemigo[9] = new Chapa(440,300,80,30, false, true);
            enemigo[10] = new Chapa(380,400,60,60,false, false);
            // Index 2 is the piece at (40, 220), the one placed near the ball at (116, 199), and
            // it is the selected one.
            jugSelect=2;
            jugador[0]= new Chapa(100, 300,10,1,true, false);
            jugador[1]= new Chapa(300,120,40,80, true, false);
            jugador[2] = new Chapa(40,220,1,4);
            jugador[3] = new Chapa(290,320,60,20, true, false);
            jugador[4] = new Chapa(300,420,80,40, true, false);

            jugador[5] = new Chapa(360,300,50,60,true, false);

            jugador[6] = new Chapa(450,480,40,1,true, true);
            jugador[7] = new Chapa(450,120,60,40,true, false);

            jugador[8] = new Chapa(560,200,80,40,true, true);

            jugador[9] = new Chapa(450,300,80,60,true, false);

            jugador[10] = new Chapa(620,380,80,40,true, true);

        } // fin de jugada 6 y 12

        if (jugada==7 || jugada==13)  // castigo de 30 metros por la otra banda
        {

            // On this side the enemy piece at (970, 220) sits near the ball, while jugador[2]
            // stays in the field at x = 290.
            balonX=864;
            balonY=199;
            enemigo = new Chapa[numEnemigos];
            jugador = new Chapa[numJugadores];
            enemigo[0]= new Chapa(945,303,10,5, false, false);
            enemigo[1]= new Chapa(670,140,60,50, false, false);
            enemigo[2] = new Chapa(970,220,1,4);
            enemigo[3] = new Chapa(680,320,30,20, false, false);
            enemigo[4] = new Chapa(670,420,60,50, false, true);

            enemigo[5] = new Chapa(650,300,30,60,false, false);

            enemigo[6] = new Chapa(550,450,40,1, false, false);
            enemigo[7] = new Chapa(500,120,60,30,false, true);

            enemigo[8] = new Chapa(400,200,80,30, false, false);

            enemigo[9] = new Chapa(440,300,80,30, false, true);
            enemigo[10] = new Chapa(380,400,60,60,false, false);
            jugSelect=2;
            jugador[0]= new Chapa(100, 300,5,2,true, false);
            jugador[1]= new Chapa(300,120,40,80, true, false);
            jugador[2] = new Chapa(290,220,40,4);
            jugador[3] = new Chapa(290,320,40,20, true, false);
            jugador[4] = new Chapa(300,420,60,40, true, false);

            jugador[5] = new Chapa(360,300,50,60,true, false);

            jugador[6] = new Chapa(450,480,40,1,true, true);
            jugador[7] = new Chapa(500,120,60,40,true, false);

            jugador[8] = new Chapa(560,200,80,40,true, true);

            jugador[9] = new Chapa(450,300,80,60,true, false);

            jugador[10] = new Chapa(620,380,80,40,true, true);

        } // fin de jugada 7 y 13

        // * * * Esquinas * * *
        if (jugada==8)  // esquina posterior
        {

            // Corner plays: the ball is at one of four corner spots, x = 53 or 924 and y = 55 or
            // 507, and one piece is placed on the matching corner just outside it.
            balonX=53;
            balonY=55;
            enemigo = new Chapa[numEnemigos];
            jugador = new Chapa[numJugadores];
            enemigo[0]= new Chapa(900,280,10,10,false, false);
            // The enemy piece at (48, 48) lands on (0, 0) after the 48-unit shift.
            enemigo[1]= new Chapa(48, 48,2,2);

            enemigo[2] = new Chapa(620,250, 20,20,false, false);
            enemigo[3] = new Chapa(630,350, 20,20, false, false);
            enemigo[4] = new Chapa(480,510,40,30, false, true);
            enemigo[5] = new Chapa(400,300,40,30);
            enemigo[6] = new Chapa(550,303,120,10,false, false);
            enemigo[7] = new Chapa(250,100,40,30);
            enemigo[8] = new Chapa(220,200,50,30, false, false);
            enemigo[9] = new Chapa(200,300, 50,30);
            enemigo[10] = new Chapa(300,360, 50,80, false, false);

            // jugSelect = 1 points at jugador[1] at (90, 336), near the player's goal, not at the
            // corner piece, which belongs to the enemy in plays 8 and 9.
            jugSelect=1;
            jugador[0]= new Chapa(85,270,5,10);
            jugador[1]= new Chapa(90,336, 4,5, true, false);
            jugador[2] = new Chapa(140, 250, 30, 20, true, false);
            jugador[3] = new Chapa(180, 320,20,40);
            jugador[4] = new Chapa(190,420, 40,80, true, false);
            jugador[5] = new Chapa(280, 300, 20,60,  true, false);
            jugador[6] = new Chapa(300,480, 40,40);
            jugador[7] = new Chapa(250,120, 40,40);
            jugador[8] = new Chapa(480,300, 40,20, true, false);
            jugador[9] = new Chapa(400,230, 60,80);
            jugador[10] = new Chapa(250,300, 40,80, true, false);
        }

        if (jugada==9)  // esquina posterior de abajo
        {

            balonX=53;
            balonY=507;
            enemigo = new Chapa[numEnemigos];
            jugador = new Chapa[numJugadores];

            enemigo[0]= new Chapa(900,280,10,10,false, false);
            // Mirror of play 8 on the bottom corner: the enemy corner piece is at y = 570 instead
            // of 48.
            enemigo[1]= new Chapa(48, 570,2,2);
            enemigo[2] = new Chapa(620,250, 20,20,false, false);
            enemigo[3] = new Chapa(630,350, 20,20, false, false);
            enemigo[4] = new Chapa(550,160,40,30, false, true);
            enemigo[5] = new Chapa(400,300,40,30);
            enemigo[6] = new Chapa(550,303,120,10,false, false);
            enemigo[7] = new Chapa(250,500,40,30);
            enemigo[8] = new Chapa(220,240,50,30, false, false);
            enemigo[9] = new Chapa(200,290, 50,60);
            enemigo[10] = new Chapa(300,360, 50,80, false, false);

            jugSelect=1;
            jugador[0]= new Chapa(85,336, 5,10);
            jugador[1]= new Chapa(90,260, 4,5, true, false);
            jugador[2] = new Chapa(140, 250, 30, 20, true, false);
            jugador[3] = new Chapa(180, 320,20,40);
            jugador[4] = new Chapa(190,380, 30,80, true, false);
            jugador[5] = new Chapa(280, 300, 20,60,  true, false);
            jugador[6] = new Chapa(300,180, 40,40);
            jugador[7] = new Chapa(250,480, 40,40);
            jugador[8] = new Chapa(480,300, 40,20, true, false);
            jugador[9] = new Chapa(400,230, 60,80);
            jugador[10] = new Chapa(500,250, 40,80);

        }

        if (jugada==10)  // esquina delantera
        {

            // In plays 10 and 11 the corner piece is jugador[1], so the selected piece is the
            // player's own corner piece.
            balonX=924;
            balonY=55;
            enemigo = new Chapa[numEnemigos];
            jugador = new Chapa[numJugadores];
            enemigo[0]= new Chapa(950,270,5,5);
            enemigo[1]= new Chapa(945,336, 2,2);
            enemigo[2] = new Chapa(850,250, 20,20,false, false);
            enemigo[3] = new Chapa(760,350, 20,20, true);
            enemigo[4] = new Chapa(770,450,40,30);
            enemigo[5] = new Chapa(800,300,40,30, true);
            enemigo[6] = new Chapa(860,140,40,10);
            enemigo[7] = new Chapa(650,303, 100,30);
            enemigo[8] = new Chapa(480,200, 50,30);
            enemigo[9] = new Chapa(500,300, 50,30);
            enemigo[10] = new Chapa(580,450, 50,80);

            jugSelect=1;
            jugador[0]= new Chapa(110,303,40,30,true, true);
            // The corner piece at (963, 48) ends at (915, 0) after the shift.
            jugador[1]= new Chapa(963,48, 2,2);
            jugador[2] = new Chapa(730,250, 40,20, true, false);
            jugador[3] = new Chapa(760,320,20,40, true);
            jugador[4] = new Chapa(690,420,40,50, true);
            jugador[5] = new Chapa(740,140, 20,30);
            jugador[6] = new Chapa(450,303,80,80);
            jugador[7] = new Chapa(680,120, 40,40);
            jugador[8] = new Chapa(300,230, 40,20, true, false);
            jugador[9] = new Chapa(300,350, 60,50);
            jugador[10] = new Chapa(500,480, 80,40, true, false);

        }
        if (jugada==11)  // esquina delantera de abajo
        {

            balonX=924;
            balonY=507;
            enemigo = new Chapa[numEnemigos];
            jugador = new Chapa[numJugadores];

            enemigo[0]= new Chapa(945,336,5,5);
            enemigo[1]= new Chapa(950,270, 2,2);
            enemigo[2] = new Chapa(770,250, 20,20,false, false);
            enemigo[3] = new Chapa(795,350, 20,20);
            enemigo[4] = new Chapa(850,470,40,30);
            enemigo[5] = new Chapa(800,300,40,30);
            enemigo[6] = new Chapa(790,540,40,10);
            enemigo[7] = new Chapa(650,303, 100,30);
            enemigo[8] = new Chapa(580,200, 50,30);
            enemigo[9] = new Chapa(500,380, 50,30);
            enemigo[10] = new Chapa(580,180, 50,80);

            jugSelect=1;
            jugador[0]= new Chapa(110,303,40,30,true, true);
            // Mirror of play 10: jugador[1] sits on the bottom corner at (963, 570).
            jugador[1]= new Chapa(963,570, 2,2);
            jugador[2] = new Chapa(690,250, 40,20, true, false);
            jugador[3] = new Chapa(780,320,20,40);
            jugador[4] = new Chapa(720,420,40,80);
            jugador[5] = new Chapa(740,540, 20,30);
            jugador[6] = new Chapa(450,303,80,80);
            jugador[7] = new Chapa(680,120, 40,40);
            jugador[8] = new Chapa(300,230, 40,20, true, false);
            jugador[9] = new Chapa(300,350, 60,50);
            jugador[10] = new Chapa(500,300, 80,40, true, false);

        }

        // This converts every placed chapa from border-inclusive coordinates to playing-area
        // coordinates by subtracting 48 from each axis. It covers indices 0 to numJugadores-1 of
        // both arrays: 3 for the penalty (jugada 1) and 11 for every other play. It must not exceed
        // the length of either array, and every index it reaches must hold a Chapa, otherwise the
        // call on a missing element fails. The ball coordinates are not shifted here.
        for (int i =0;i<numJugadores;i++){
            // le quita 48 a la posición por los bordes de la pista
            jugador[i].setX(jugador[i].getX()-48);
            // Worked example for play 1: jugador[0] at (136, 160) becomes (88, 112). The loop
            // subtracts once per constructor call, so building a new object is the only way to get
            // the unshifted layout again.
            enemigo[i].setX(enemigo[i].getX()-48);
            jugador[i].setY(jugador[i].getY()-48);
            enemigo[i].setY(enemigo[i].getY()-48);
        }


    } // Fin del constructor que saca la jugada

    // Constructor Penalti a partir de la posición del balón
    public JugadasEleven(int jugada, float bolaX, float bolaY, int ultimoEnTocar ) {
        // Only play number 14 is built here, and the layout follows the ball position rather than
        // a touchline.
        this.jugada = jugada;
        this.balonX = bolaX;
        this.balonY = bolaY;
        this.ultimoEnTocar = ultimoEnTocar;

        // * * * * * * PENALTI * * * * * *
        if (jugada==14)  // penalti
        {
            // The counts are raised only inside this branch, so the arrays exist only for jugada
            // == 14.
            numEnemigos = 11;
            numJugadores = 11;

            // The ball stays at the given bolaX and bolaY, which the layout below is placed around.
            balonX=bolaX;
            balonY=bolaY;
            enemigo = new Chapa[numEnemigos];
            jugador = new Chapa[numJugadores];
            // ** Jugada **
            int par =  Math.round((500-bolaX)/10);
            int parSaque =  Math.round((500-bolaX)/50);
            // The enemy shifts depend on the ball's height around 300. For bolaY = 250, parEne =
            // round(50/10) = 5 and parSaqueEne = round(50/50) = 1; a ball below 300 makes them
            // negative.
            int parEne =  Math.round((300-bolaY)/10);
            int parSaqueEne =  Math.round((300-bolaY)/50);

            // 300-(-parEne) is 300+parEne, so with bolaY = 250 the enemy goalkeeper stands at y =
            // 305.
            enemigo[0]= new Chapa(930,300-(-parEne),20,4,false);

            enemigo[1]= new Chapa(800,140,30,30);

            enemigo[2] = new Chapa(820,250,20,20);
            enemigo[3] = new Chapa(820,350,20,20);
            enemigo[4] = new Chapa(800,480,30,30);

            enemigo[5] = new Chapa(700-par,300-(-parSaqueEne),40,30);

            // This enemy piece is always 80 to the right of the ball and parEne lower. For bolaX =
            // 400, bolaY = 250 it is at (480, 255), which the shift loop turns into (432, 207).
            enemigo[6] = new Chapa(80+bolaX,parEne+bolaY,2,2);
            // Past the middle line at 500, enemigo[7] and enemigo[8] both go to the same point, 60
            // above enemigo[6], beside the ball; otherwise they keep field positions shifted by
            // par.
            if (bolaX>500) {
                enemigo[7] = new Chapa(80+bolaX,parEne+bolaY-60,2,2);
                enemigo[8] = new Chapa(80+bolaX,parEne+bolaY-60,2,2);

            } else {
                enemigo[7] = new Chapa(650-par,303,100,30);

                enemigo[8] = new Chapa(380-par,200, 50,30);
            }

            enemigo[9] = new Chapa(500-par,380, 50,30);
            enemigo[10] = new Chapa(580-par,180, 50,80);

            // jugSelect = 1 selects jugador[1], the piece placed on the bottom corner at (963,
            // 570).
            jugSelect=1;
            jugador[0]= new Chapa(110,303,40,30,true, true);
            jugador[1]= new Chapa(963,570, 2,2);

            jugador[2] = new Chapa(690-par,250, 40,20, true, false);
            jugador[3] = new Chapa(780-par,320,20,40);
            jugador[4] = new Chapa(720-par,420,40,80);

            jugador[6] = new Chapa(450-par,303,80,80);
            jugador[7] = new Chapa(680,120, 40,40);
            jugador[8] = new Chapa(300-par,230, 40,20, true, false);
            jugador[9] = new Chapa(300-par,350, 60,50);
            jugador[10] = new Chapa(500-par,300, 80,40, true, false);

            // jugador[5] is filled after indices 6 to 10; the order does not matter because every
            // index is filled before the shift loop. It stands 50 to the left of the ball, on the
            // same row as enemigo[6].
            jugador[5] = new Chapa(bolaX-50,parEne+bolaY,10,3);

        } // Fin Penalti

        // Same 48-unit shift as in the other constructor; bolaX and bolaY keep their given values.
        for (int i =0;i<numJugadores;i++){
            // le quita 48 a la posición por los bordes de la pista
            jugador[i].setX(jugador[i].getX()-48);
            enemigo[i].setX(enemigo[i].getX()-48);
            jugador[i].setY(jugador[i].getY()-48);
            enemigo[i].setY(enemigo[i].getY()-48);
        }


    } // Fin del constructor que saca la jugada

    // Fin Constructor

    // Métodos


    public int getJugada() {
        return jugada;
    }

    public void setJugada(int jugada) {
        this.jugada = jugada;
    }

    public int getNumEnemigos() {
        return numEnemigos;
    }

    /**
     * Changing the count does not resize or rebuild the enemigo array.
     */
    public void setNumEnemigos(int numEnemigos) {
        this.numEnemigos = numEnemigos;
    }

    public int getNumJugadores() {
        return numJugadores;
    }

    /**
     * Changing the count does not resize or rebuild the jugador array.
     */
    public void setNumJugadores(int numJugadores) {
        this.numJugadores = numJugadores;
    }

    public int getBanda() {
        return banda;
    }

    /**
     * Only the field changes; positions built from banda in the constructor stay where they are.
     */
    public void setBanda(int banda) {
        this.banda = banda;
    }

    public int getUltimoEnTocar() {
        return ultimoEnTocar;
    }

    /**
     * Changing this after construction does not swap the kicker; the layout is chosen only inside
     * the constructor.
     */
    public void setUltimoEnTocar(int ultimoEnTocar) {
        this.ultimoEnTocar = ultimoEnTocar;
    }

    public int getNumToquesStar() {
        return numToquesStar;
    }

    public void setNumToquesStar(int numToquesStar) {
        this.numToquesStar = numToquesStar;
    }

    /**
     * Returns the field's array itself, so changes made through it change this object's layout.
     */
    public Chapa[] getEnemigo() {
        return enemigo;
    }

    /**
     * Replaces the array without checking its length against numEnemigos.
     */
    public void setEnemigo(Chapa[] enemigo) {
        this.enemigo = enemigo;
    }

    /**
     * Returns the field's array itself, so changes made through it change this object's layout.
     */
    public Chapa[] getJugador() {
        return jugador;
    }

    public void setJugador(Chapa[] jugador) {
        this.jugador = jugador;
    }

    /**
     * The coordinates are stored as given, without the 48-unit shift; jug must be a valid index
     * whose slot holds a Chapa.
     */
    public void setJugadorXY(int jug, float x, float y) {
        this.jugador[jug].setX(x);
        this.jugador[jug].setY(y);
    }
    /**
     * Same as setJugadorXY but on the enemigo array, with the same index rules.
     */
    public void setEnemigoXY(int jug, float x, float y) {
        this.enemigo[jug].setX(x);
        this.enemigo[jug].setY(y);
    }


    /**
     * Neither constructor sets a title; it stays null until setTitulo is called.
     */
    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public int getJugSelect() {
        return jugSelect;
    }

    /**
     * No bounds check: the value is stored even if it is not a valid index into jugador.
     */
    public void setJugSelect(int jugSelect) {
        this.jugSelect = jugSelect;
    }

    public float getBalonX() {
        return balonX;
    }

    /**
     * Moves only the stored ball position; no piece is moved with it.
     */
    public void setBalonX(float balonX) {
        this.balonX = balonX;
    }

    public float getBalonY() {
        return balonY;
    }

    public void setBalonY(float balonY) {
        this.balonY = balonY;
    }

    public String getTitulo_es() {
        return titulo_es;
    }

    public void setTitulo_es(String titulo_es) {
        this.titulo_es = titulo_es;
    }

    /**
     * Neither constructor sets the difficulty; it stays 0 until the setter is called.
     */
    public int getDificultad() {
        return dificultad;
    }

    public void setDificultad(int dificultad) {
        this.dificultad = dificultad;
    }

    /**
     * Stays null until the setter is called; no code here reads it.
     */
    public String getNombrePref() {
        return nombrePref;
    }

    public void setNombrePref(String nombrePref) {
        this.nombrePref = nombrePref;
    }
}
