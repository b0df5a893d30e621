/*
 * Shows a read-only page of label/value rows taken from the static arrays in InfoData, drawn over
 * the optional backdrop and overlay images. A title bar with the icon and AppConfig.title sits at
 * the top, and a bar labelled "Back" sits at the bottom. Key code -7 rebuilds the owner's main
 * menu, restores the highlighted entry from MainCanvas.selection and makes the owner the current
 * display.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class InfoScreen extends Canvas {
      /**
       * The owner is kept only to reach its menu and the midlet's display when leaving this
       * screen.
       */
      private MainCanvas      owner;
      private int             screenWidth;
      private int             screenHeight;

      public InfoScreen(MainCanvas owner) {
            this.owner = owner;
            setFullScreenMode(true);
            // The size is read once, after full-screen mode is set, and is used for every later
            // paint.
            screenWidth = this.getWidth();
            screenHeight = this.getHeight();
            }

      public final void paint(Graphics g) {
                  g.setColor(255, 255, 255);
                  g.fillRect(0, 0, screenWidth, screenHeight);
                  
                  if (Backdrop.image != null)
                        g.drawImage(Backdrop.image, 0, 0, Graphics.TOP | Graphics.LEFT);

                  if (Images.transparent != null) {
                        g.drawImage(Images.transparent, 0, 0, Graphics.LEFT | Graphics.TOP);

                  g.drawImage(Images.transparent, 0, 0, Graphics.LEFT | Graphics.TOP);
                  }

				// draw the title
				int width = this.screenWidth;
				g.setColor(0x3399ff);
				// The title bar is one pixel taller than the icon. Two lighter lines follow at
				// icon height + 1 and + 2.
				g.fillRect(0, 0, width, Images.icon.getHeight() + 1);

				g.setColor(0x33cccc);
				g.drawLine(0, Images.icon.getHeight() + 1 , width
						, Images.icon.getHeight() + 1);
				g.drawLine(0, Images.icon.getHeight() + 2, width, Images.icon
						.getHeight() + 2);

				// icon
				g.drawImage(Images.icon, 1, 0, Graphics.LEFT|Graphics.TOP);
				//title string....
				g.setColor(0xffffff);
				g.setFont(MainCanvas.titleFont);
				
				g.drawString(AppConfig.title
						, Images.icon.getWidth()+4, 2
						, Graphics.LEFT|Graphics.TOP);
				
				
				// Render infos .............................
				g.setFont(MainCanvas.titleFont);
				int stringHeight = MainCanvas.titleFont.getHeight();

				g.setColor(0);
				for (int i=0; i<InfoData.values.length; i++) {
					// Row i is drawn at y = screenHeight/5 + (2i+1)*stringHeight, so a blank
					// font-height gap falls between rows. For example, with height 320 and font
					// height 14, rows land at 78, 106 and 134. Labels sit at the left edge and
					// values are right-aligned to the screen width. The loop is bounded by
					// values.length, so labels needs at least that many entries.
					g.drawString(InfoData.labels[i], 0, (screenHeight / 5) + (i + 1) * stringHeight
							+ (i * stringHeight), Graphics.LEFT | Graphics.TOP);
					g.drawString(InfoData.values[i] + "", this.screenWidth, (screenHeight / 5) +(i + 1) * stringHeight
							+ (i * stringHeight), Graphics.RIGHT | Graphics.TOP);
				}
				
				//draw the bottom bar
				g.setColor(0x3399ff);
				g.setFont(MainCanvas.boldFont);
				g.fillRect(0, this.getHeight() - MainCanvas.boldFont.getHeight() - 2, this.getWidth(),
						MainCanvas.boldFont.getHeight() + 2);
				g.setColor(0x33cccc);
				g.fillRect(0, this.getHeight() - MainCanvas.boldFont.getHeight() - 2, this.getWidth(), 2);
				g.setColor(0xffffff);
				g.drawString("Back", this.getWidth(), this.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
            }

      public final void keyPressed(int keyCode) {
            switch (keyCode) {
            case -7:
                  // This restores the top-level menu with empty soft-key labels and re-highlights
                  // the entry that opened this screen.
                  owner.menu.setup(AppConfig.menuItems, 0, screenWidth, 0, screenHeight,
                              AppConfig.title, "", "");
                  owner.menu.selectedIndex = MainCanvas.selection;
                  owner.midlet.display.setCurrent(owner);
                  break;
            }
      }

}
