/*
 * Loads every picture the game draws into static fields when an instance is constructed, and makes
 * medium and small copies of the flower, correct and incorrect images for larger grids. An
 * IOException stops the constructor at the failing file and leaves every later field null.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Images {
    public static Image menuBarSelected;
    public static Image menuBar;
    public static Image transparent;
    public static Image pauseIcon;
    public static Image icon;
    public static Image flower;
    public static Image incorrect;
    public static Image correct;
    public static Image flowerMedium;
    public static Image incorrectMedium;
    public static Image correctMedium;
    public static Image flowerSmall;
    public static Image incorrectSmall;
    public static Image correctSmall;

    public Images() {
        try {
            menuBarSelected = Image.createImage("/menubar1.png");
            menuBar = Image.createImage("/menubar.png");
            transparent = Image.createImage("/trans.png");
            icon = Image.createImage("/icon.png");
            // The icon is stretched to 30 by 25 pixels; scaleImage returns it unchanged if it
            // already has that size.
            icon = scaleImage(icon, 30, 25);

            Image.createImage("/game/animation.png");
            pauseIcon = Image.createImage("/game/Pause.png");

            flower = Image.createImage("/game/flower.png");
            incorrect = Image.createImage("/game/incorrect.png");
            correct = Image.createImage("/game/correct.png");

            // Medium copies are 5 pixels smaller and small copies 10 pixels smaller in each
            // dimension; a 40x40 flower yields 35x35 and 30x30.
            flowerMedium = scaleImage(flower, flower.getWidth() - 5, flower.getHeight() - 5);
            incorrectMedium = scaleImage(incorrect, incorrect.getWidth() - 5, incorrect.getHeight() - 5);
            correctMedium = scaleImage(correct, correct.getWidth() - 5, correct.getHeight() - 5);

            flowerSmall = scaleImage(flower, flower.getWidth() - 10, flower.getHeight() - 10);
            incorrectSmall = scaleImage(incorrect, incorrect.getWidth() - 10, incorrect.getHeight() - 10);
            correctSmall = scaleImage(correct, correct.getWidth() - 10, correct.getHeight() - 10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nearest-neighbour resize: each target pixel copies the source pixel at x * sourceWidth /
     * targetWidth, y * sourceHeight / targetHeight. Shrinking 40 to 35, target column 34 reads
     * source column 34 * 40 / 35 = 38. A null source yields a blank image of the target size.
     */
    private static Image scaleImage(Image source, int targetWidth, int targetHeight) {
        if (source == null) {
            return Image.createImage(targetWidth, targetHeight);
        }

        int sourceHeight = source.getHeight();
        int sourceWidth = source.getWidth();

        if (sourceHeight == targetHeight && sourceWidth == targetWidth) {
            return source;
        }

        int[] sourcePixels = new int[source.getWidth() * source.getHeight()];
        source.getRGB(sourcePixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());

        int[] scaledPixels = new int[targetWidth * targetHeight];
        for (int y = 0; y < targetHeight; y++) {
            int targetRowOffset = y * targetWidth;
            int sourceRowOffset = (y * source.getHeight() / targetHeight) * source.getWidth();
            for (int x = 0; x < targetWidth; x++) {
                int sourceX = x * source.getWidth() / targetWidth;
                scaledPixels[targetRowOffset + x] = sourcePixels[sourceRowOffset + sourceX];
            }
        }

        // The alpha flag keeps the per-pixel transparency read by getRGB.
        Image scaled = Image.createRGBImage(scaledPixels, targetWidth, targetHeight, true);
        System.gc();
        return scaled;
    }
}
