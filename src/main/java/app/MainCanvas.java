/*
 * Acts as the application's main menu and as the hub that builds and switches between the other
 * screens. The constructor records the screen size and the two shared fonts in static fields, then
 * creates the menu, InfoData and every sub-screen, passing itself as owner. Each sub-screen later
 * returns by calling menu.setup, restoring menu.selectedIndex from the static selection and
 * setting this canvas as current. Select keys act on the highlighted menu index, and every key is
 * then forwarded to the menu.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** 
 * Main menu canvas; opens the game, info and text screens. 
 ***/
public final class MainCanvas extends Canvas {
      
      /**
       * These fonts are static so that other screens can read them directly. They are only valid
       * after this constructor has run.
       */
      public static Font   titleFont;
     public static Font   boldFont;
      public Backdrop  midlet;
      public GameCanvas   gameScreen;
      public Menu      menu;
      public InfoData         infoData;
      private OptionsScreen   optionsScreen;
      public InfoScreen infoScreen;
      private TextScreen      textScreen;
      public static int screenWidth;
      public static int screenHeight;
      /**
       * This holds the last menu index acted on, so screens returning to the menu can restore the
       * highlight.
       */
      public static int selection = 0;

      public MainCanvas(Backdrop midlet) {
            setFullScreenMode(true);
            this.midlet = midlet;
            screenWidth = this.getWidth();
            screenHeight = this.getHeight();

            //setting the font
            titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

            // The order matters here. The fonts above must exist before the screens are built,
            // because the TextScreen constructor copies MainCanvas.titleFont into its own line
            // font.
            menu = new Menu();
            infoData = new InfoData(this);
            optionsScreen   = new OptionsScreen(this);
            gameScreen = new GameCanvas(this);
            infoScreen = new InfoScreen(this);
            textScreen      = new TextScreen(this);

            }
      public final void paint(Graphics graphics){
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.setFont(titleFont);
            menu.paint(graphics);
            }
      public final void keyPressed(int keyCode) {
            switch (keyCode) {
      case       -5:
      case       -6:
      case KEY_NUM5:
            int s = menu.selectedIndex ;
            selection = s;
            if (s == 0) {
                 // Index 0 first loads saved data. If data is available, the menu switches to the
                 // continue items with Select/Back labels and the options screen is shown.
                 // Otherwise a new game starts at level 1 with reset stats and a running timer.
                 infoData.load();
                 
                  if(InfoData.available) {
                     menu.setup(AppConfig.continueItems, 0, screenWidth, 0, screenHeight,
                              AppConfig.title, "Select", "Back");
                     midlet.display.setCurrent(optionsScreen);
                        
                        
                        }
                        else {
                  if (!InfoData.available){
                     gameScreen.startLevel(1);
                     GameStats.reset();
                     gameScreen.startTimer();
                     midlet.display.setCurrent(gameScreen);
                        }
                        }
                  }
         else if (s == 1){
                  // The info data is prepared before the info screen is shown, since that screen
                  // only reads the InfoData arrays.
                  infoData.prepare();

                  midlet.display.setCurrent(infoScreen);
                  } 
            else if (s == 2){
               
                  textScreen.setText(AppConfig.aboutText);
                  midlet.display.setCurrent(textScreen);
                  }
            else if (s == 3){
               
                  textScreen.setText("Brain Teasers is a game or puzzle that you solve with your memory power. This game will help you to increase your Memory. In this game an image will appear on screen for some seconds at different places, and after that the image will disappear. You have to find out the correct image places. \n   \n" +
                                   "  Rules: \n" +
                                   "  - Correct selection will move you in next Level and incorrect selection will move you in previous Level. \n" +
                                   "  - To move in boxes press Up, Down, Left and Right keys. \n" +
                                   "  - The faster you finish the game, the higher your score. \n" +
                                   "  \n" +
                                   "  Features: \n" +
                                   "  -There are Ten levels and different Beautiful Images for each level. \n" +
                                   "  -As Level increased, the numbers of boxes and randomly generated images will also increased.  \n" +
                                   "  ");
                  midlet.display.setCurrent(textScreen);
                  } else if (s == 4) {
            // Index 4 ends the application through the midlet.
            midlet.destroyApp(true);
                  }
            break;
      } 
      // This runs for every key, including a select key that just switched screens. For index 0,
      // the menu has by then been set up with the continue items.
      menu.handleKey(keyCode);
      repaint();
      }
}
