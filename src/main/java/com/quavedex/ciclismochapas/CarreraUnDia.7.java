package com.quavedex.ciclismochapas;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Activity for a one-day race. It implements scene touch, scroll and pinch-zoom listeners, so the
 * stage background (cesped) can be panned and zoomed.
 */
public class CarreraUnDia extends SimpleBaseGameActivity
        implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
        PinchZoomDetector.IPinchZoomDetectorListener {

    // Cada cesped es una textura distinta, según etapa
    // --------------------------------------------------------------
    // Una carrera->una etapa->un cesped (con recorrido correspondiente)
    // --------------------------------------------------------------
    BitmapTextureAtlas cesped1Texture;
    /**
     * Each stage number N has its own atlas and region field pair, cespedNTexture and
     * cespedNTextureRegion. Both stay null until arrancaCespedes(N) runs. Only the pair for the
     * requested stage is filled, so code that reads another pair may find null.
     */
    ITextureRegion cesped1TextureRegion;

    BitmapTextureAtlas cesped2Texture;
    ITextureRegion cesped2TextureRegion;

    BitmapTextureAtlas cesped3Texture;
    ITextureRegion cesped3TextureRegion;

    BitmapTextureAtlas cesped4Texture;
    ITextureRegion cesped4TextureRegion;

    BitmapTextureAtlas cesped5Texture;
    ITextureRegion cesped5TextureRegion;

    BitmapTextureAtlas cesped6Texture;
    ITextureRegion cesped6TextureRegion;

    BitmapTextureAtlas cesped7Texture;
    ITextureRegion cesped7TextureRegion;

    BitmapTextureAtlas cesped8Texture;
    ITextureRegion cesped8TextureRegion;

    BitmapTextureAtlas cesped9Texture;
    ITextureRegion cesped9TextureRegion;

    BitmapTextureAtlas cesped10Texture;
    ITextureRegion cesped10TextureRegion;

    BitmapTextureAtlas cesped11Texture;
    ITextureRegion cesped11TextureRegion;

    BitmapTextureAtlas cesped12Texture;
    ITextureRegion cesped12TextureRegion;

    BitmapTextureAtlas cesped13Texture;
    ITextureRegion cesped13TextureRegion;

    BitmapTextureAtlas cesped14Texture;
    ITextureRegion cesped14TextureRegion;

    BitmapTextureAtlas cesped15Texture;
    ITextureRegion cesped15TextureRegion;

    BitmapTextureAtlas cesped16Texture;
    ITextureRegion cesped16TextureRegion;

    BitmapTextureAtlas cesped17Texture;
    ITextureRegion cesped17TextureRegion;

    BitmapTextureAtlas cesped18Texture;
    ITextureRegion cesped18TextureRegion;

    BitmapTextureAtlas cesped19Texture;
    ITextureRegion cesped19TextureRegion;

    BitmapTextureAtlas cesped20Texture;
    ITextureRegion cesped20TextureRegion;

    BitmapTextureAtlas cesped21Texture;
    ITextureRegion cesped21TextureRegion;

    BitmapTextureAtlas cesped22Texture;
    ITextureRegion cesped22TextureRegion;

    BitmapTextureAtlas cesped23Texture;
    ITextureRegion cesped23TextureRegion;

    BitmapTextureAtlas cesped24Texture;
    ITextureRegion cesped24TextureRegion;

    /**
     * Loads the background for one stage. Valid stages are 1 to 24. Any other value matches no
     * case, so nothing is created and every field keeps its previous value (null if never loaded).
     * Each case builds a new atlas, cuts a region from an asset image, and queues the atlas for
     * loading. Calling this again for the same stage replaces both fields with new objects.
     */
    private void arrancaCespedes(int etapa) {
        // The case number picks both the atlas size and the asset file. To add a stage, add a
        // field pair and a case whose atlas is at least as large as the new image.
        switch (etapa) {
            case 1: {
                // Stages 1 to 3 use a wide 2000 x 600 atlas. The asset is placed at 0,0, so its
                // width must be at most 2000 and its height at most 600. BILINEAR filtering
                // smooths the image when the pinch-zoom listener scales the scene.
                cesped1Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
                // The region is built from the asset before load() is called. The region only
                // records where the image sits in the atlas. Pixels reach the GPU when the atlas
                // is loaded.
                cesped1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped1Texture, this, "circuito1.png", 0, 0);
                // load() hands the atlas to the texture manager passed to its constructor. Without
                // this call the region points at a texture that is never uploaded.
                cesped1Texture.load();
                break;
            }

            case 2: {
                cesped2Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
                cesped2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped2Texture, this, "circuito2.png", 0, 0);
                cesped2Texture.load();
                break;
            }
            case 3: {
                cesped3Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
                cesped3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped3Texture, this, "circuito3.png", 0, 0);
                cesped3Texture.load();
                break;
            }
            case 4: {
                // Stage 4 uses a square 1000 x 1000 atlas instead of the 2000 x 600 size of stages
                // 1 to 3. circuito4.png must fit within 1000 x 1000.
                cesped4Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped4Texture, this, "circuito4.png", 0, 0);
                cesped4Texture.load();
                break;
            }
            case 5: {
                // Stages 5 to 9 use a 2000 x 1200 atlas, twice the height of stages 1 to 3. Their
                // images must fit within 2000 x 1200.
                cesped5Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped5Texture, this, "circuito5.png", 0, 0);
                cesped5Texture.load();
                break;
            }
            case 6: {
                cesped6Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped6Texture, this, "circuito6.png", 0, 0);
                cesped6Texture.load();
                break;
            }
            case 7: {
                cesped7Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped7TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped7Texture, this, "circuito7.png", 0, 0);
                cesped7Texture.load();
                break;
            }
            case 8: {
                cesped8Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped8Texture, this, "circuito8.png", 0, 0);
                cesped8Texture.load();
                break;
            }
            case 9: {
                cesped9Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped9TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped9Texture, this, "circuito9.png", 0, 0);
                cesped9Texture.load();
                break;
            }
            case 10: {
                // From stage 10 on, every atlas is 1000 x 1000. Stages 10 to 14 read the
                // circuitoita1mil to circuitoita5mil images in order, so stage 10 maps to
                // circuitoita1mil.png and stage 14 to circuitoita5mil.png.
                cesped10Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped10Texture, this, "circuitoita1mil.png", 0, 0);
                cesped10Texture.load();
                break;
            }
            case 11: {
                cesped11Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped11TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped11Texture, this, "circuitoita2mil.png", 0, 0);
                cesped11Texture.load();
                break;
            }
            case 12: {
                cesped12Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped12TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped12Texture, this, "circuitoita3mil.png", 0, 0);
                cesped12Texture.load();
                break;
            }
            case 13: {
                cesped13Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped13TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped13Texture, this, "circuitoita4mil.png", 0, 0);
                cesped13Texture.load();
                break;
            }
            case 14: {
                cesped14Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped14TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped14Texture, this, "circuitoita5mil.png", 0, 0);
                cesped14Texture.load();
                break;
            }
            case 15: {
                cesped15Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                // Stages 15 to 22 read tour1.png to tour8.png. The file number is the stage number
                // minus 14, so stage 15 gives tour1.png and stage 22 gives tour8.png.
                cesped15TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped15Texture, this, "tour1.png", 0, 0);
                cesped15Texture.load();
                break;
            }
            case 16: {
                cesped16Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped16TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped16Texture, this, "tour2.png", 0, 0);
                cesped16Texture.load();
                break;
            }
            case 17: {
                cesped17Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped17TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped17Texture, this, "tour3.png", 0, 0);
                cesped17Texture.load();
                break;
            }
            case 18: {
                cesped18Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped18TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped18Texture, this, "tour4.png", 0, 0);
                cesped18Texture.load();
                break;
            }
            case 19: {
                cesped19Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped19TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped19Texture, this, "tour5.png", 0, 0);
                cesped19Texture.load();
                break;
            }
            case 20: {
                cesped20Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped20TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped20Texture, this, "tour6.png", 0, 0);
                cesped20Texture.load();
                break;
            }
            case 21: {
                cesped21Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped21TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped21Texture, this, "tour7.png", 0, 0);
                cesped21Texture.load();
                break;
            }
            case 22: {
                cesped22Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped22TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped22Texture, this, "tour8.png", 0, 0);
                cesped22Texture.load();
                break;
            }
            case 23: {
                cesped23Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                // Stages 23 and 24 read clasicas1.png and clasicas2.png. The file number is the
                // stage number minus 22.
                cesped23TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped23Texture, this, "clasicas1.png", 0, 0);
                cesped23Texture.load();
                break;
            }
            case 24: {
                cesped24Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped24TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped24Texture, this, "clasicas2.png", 0, 0);
                cesped24Texture.load();
                break;
            }


        }

        // Las etapas 1 a 14 se cargan una segunda vez
        switch (etapa) {
            // In this block, stages 1 to 14 get a newly created atlas and region, replacing those
            // assigned just above. Stages 15 to 24 match no case here and keep what the first
            // block created.
            case 1: {
                cesped1Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
                cesped1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped1Texture, this, "circuito1.png", 0, 0);
                cesped1Texture.load();
                break;
            }

            case 2: {
                cesped2Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
                cesped2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped2Texture, this, "circuito2.png", 0, 0);
                cesped2Texture.load();
                break;
            }
            case 3: {
                cesped3Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
                cesped3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped3Texture, this, "circuito3.png", 0, 0);
                cesped3Texture.load();
                break;
            }
            case 4: {
                cesped4Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped4Texture, this, "circuito4.png", 0, 0);
                cesped4Texture.load();
                break;
            }
            case 5: {
                cesped5Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped5Texture, this, "circuito5.png", 0, 0);
                cesped5Texture.load();
                break;
            }
            case 6: {
                cesped6Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped6Texture, this, "circuito6.png", 0, 0);
                cesped6Texture.load();
                break;
            }
            case 7: {
                cesped7Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped7TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped7Texture, this, "circuito7.png", 0, 0);
                cesped7Texture.load();
                break;
            }
            case 8: {
                cesped8Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped8Texture, this, "circuito8.png", 0, 0);
                cesped8Texture.load();
                break;
            }
            case 9: {
                cesped9Texture = new BitmapTextureAtlas(getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
                cesped9TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped9Texture, this, "circuito9.png", 0, 0);
                cesped9Texture.load();
                break;
            }
            case 10: {
                cesped10Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped10Texture, this, "circuitoita1mil.png", 0, 0);
                cesped10Texture.load();
                break;
            }
            case 11: {
                cesped11Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped11TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped11Texture, this, "circuitoita2mil.png", 0, 0);
                cesped11Texture.load();
                break;
            }
            case 12: {
                cesped12Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped12TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped12Texture, this, "circuitoita3mil.png", 0, 0);
                cesped12Texture.load();
                break;
            }
            case 13: {
                cesped13Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped13TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped13Texture, this, "circuitoita4mil.png", 0, 0);
                cesped13Texture.load();
                break;
            }
            case 14: {
                cesped14Texture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
                cesped14TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cesped14Texture, this, "circuitoita5mil.png", 0, 0);
                cesped14Texture.load();
                break;
            }

        }
    }
}
