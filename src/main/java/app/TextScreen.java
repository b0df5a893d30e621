/*
 * Displays a scrollable page of wrapped text under a title bar, with a "Back" bar at the bottom.
 * setText splits the text into lines with TextWrapper and computes how many lines fit and how far
 * the page can scroll, so it must run before the first paint. paint draws the slice of lines
 * starting at topLine, plus a scroll track and thumb when the text is longer than the page.
 * keyPressed and keyRepeated both go through handleKey: -2 and -1 move the selection and the top
 * line, and -7 returns to the owner's main menu.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextScreen extends Canvas {
  	
	private String	text			= "";
	/**
	 * This font is static and is copied from MainCanvas.titleFont in the constructor, so
	 * MainCanvas must have created its fonts first.
	 */
	private static	Font	lineFont;
	
	private TextWrapper		wrapper;
	private int				textX			= 3;
	private int				textY;
	private int				selectedLine;
	private Vector			lines;
      private int				lineCount;
	private int				visibleLines;
      private int				scrollRange;
      /**
       * topLine is the index of the first wrapped line drawn. Paint reads visibleLines lines
       * starting from it.
       */
      private int				topLine;	
      private MainCanvas      owner;
      private int 		screenWidth;
      private int 		 screenHeight;
	
	/**
	 * This separate monospace bold font is used only for the title string.
	 */
	private Font titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	
	public TextScreen(MainCanvas owner) {
		this.owner = owner;
		wrapper = new TextWrapper();
		setFullScreenMode(true);
		screenWidth =  this.getWidth();
		screenHeight = this.getHeight();
		lineFont = MainCanvas.titleFont;
		textY = Images.icon.getHeight() + 10;
	}
	
	public final void setText(String text) {
		this.text = text;
		System.gc();
		// The wrap width is the screen width minus 10, which leaves room for the 3-pixel left
		// margin and the scroll bar.
		this.wrapper.wrap(this.text, this.getWidth() - 10, lineFont);
		this.lines = wrapper.getLines();
		System.gc();
		// setup scrolling parameters
		this.lineCount = this.lines.size();
		this.textY = Images.icon.getHeight() + 10;
		// Forty-five pixels are reserved for the bars, and each line takes its font height plus 2.
		// For example, with height 320 and font height 14, (320-45)/16 gives 17 visible lines.
		// With 40 lines, scrollRange is 23.
		this.visibleLines = (this.getHeight() - 45)
		/ (lineFont.getHeight() + 2);
		// Selection starts on the last visible row. In the example, the first -2 press moves it to
		// 17, which equals topLine+visibleLines, so topLine becomes 1 and each press scrolls one
		// line.
		this.selectedLine = this.visibleLines-1;
		this.scrollRange = (this.lineCount - this.visibleLines);
		this.topLine = 0;
	}
    
	/**
	 * Size changes are ignored, so screenWidth and screenHeight keep their constructor values.
	 */
	public final void sizeChanged(int width, int height) {	}

	
	public final void paint(Graphics g) {
                  //draw backdrop image ............................................................
                  g.setColor(255, 255, 255);
                  g.fillRect(0, 0, this.getWidth(), this.getHeight());
                  g.drawImage(Images.transparent, (screenWidth / 2), (screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);

                  //draw title .............................................................................
                  int width = this.getWidth();					
                  g.setColor(0x3399ff);
				g.fillRect(0, 0, width, Images.icon.getHeight() + 1);

				g.setColor(0x33cccc);
				g.drawLine(0, Images.icon.getHeight() + 1 , width, Images.icon.getHeight() + 1 );
				g.drawLine(0, Images.icon.getHeight() + 2, width, Images.icon.getHeight() + 2);

				// icon
				g.drawImage(Images.icon, 1, 0, Graphics.LEFT|Graphics.TOP);
				//title string....
				g.setColor(0xffffff);
				g.setFont(titleFont);
				
				g.drawString(AppConfig.title, Images.icon.getWidth()+4, 2, Graphics.LEFT|Graphics.TOP);

				// setup the rendering context
				g.setFont(lineFont);
				this.textX = 3;
				// textY is reset on each paint because the line loop below advances it. Without
				// the reset, text would drift further down on every repaint.
				this.textY = Images.icon.getHeight() + 10;

				int maxY = Math.min(this.visibleLines, this.lineCount);
				int line = topLine;
				if (this.scrollRange>0) {
					int hScroll = this.visibleLines * (lineFont.getHeight() + 2);
					// The track is as tall as the visible lines, and the thumb moves barH pixels
					// per line of scroll, with the remainder added to its height. In the example,
					// hScroll is 272, barH = 272/24 = 11 and remH = 8. At topLine 23 the thumb
					// ends at 23*11+19 = 272, exactly the track's end.
					int barH = hScroll / (this.scrollRange + 1); 
					int remH = hScroll % (this.scrollRange + 1);					
					g.setColor(0xffffff);
					g.fillRect(this.getWidth()-4-3, textY, 4, hScroll);
                                    g.setColor(3394764);
					g.drawRect(this.getWidth()-4-3, textY, 4, hScroll);
                                    g.setColor(3381759);
					g.fillRect(this.getWidth() - 4 - 3, textY + (this.topLine*barH),
							4, barH + remH);
				}
				// render the lines of text
				g.setColor(0x000000);
				// maxY caps drawing at the number of lines, so text shorter than the page draws
				// every line.
				for (int i = 0; i < maxY; i++) {
					g.drawString((String)this.lines.elementAt(line), this.textX,
							this.textY, Graphics.TOP|Graphics.LEFT);
					this.textY = this.textY + lineFont.getHeight() +2;
					line++;
				}
				
				// bottom command bar
				g.setColor(0x3399ff);
				g.setFont(MainCanvas.boldFont);
				g.fillRect(0, this.getHeight() - MainCanvas.boldFont.getHeight() - 2, this.getWidth(),
						MainCanvas.boldFont.getHeight() + 2);
				g.setColor(0x33cccc);
				g.fillRect(0, this.getHeight() - MainCanvas.boldFont.getHeight() - 2, this.getWidth(), 2);
				g.setColor(0xffffff);
				g.drawString("Back", this.getWidth(), this.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
            }

         /**
          * A held key repeats the same handling as a press, so scrolling continues while the key
          * is down.
          */
         public final void keyRepeated(int keyCode) {
                  System.out.println("Appearing in key repeated: ");
                  handleKey(keyCode);
            }

         private void handleKey(int keyCode) {
               switch (keyCode) {
               case -2:
                  // Scrolling only happens when the text is longer than the page. The selection
                  // stops at the last line, and topLine rises only when the selection passes the
                  // bottom visible row, which keeps topLine at most lineCount - visibleLines.
                  if (this.lineCount > this.visibleLines) {
                     if (this.selectedLine == this.lineCount - 1)
                        this.selectedLine = this.lineCount - 1;
                     else {
                        this.selectedLine++;
                        if (this.selectedLine >= 
                              this.topLine + this.visibleLines) {
                           this.topLine++;
                        }
                     }
                  }
                  break;
               case -1:
                  if (this.lineCount > this.visibleLines) {
                     if (this.selectedLine == this.visibleLines - 1) {
                        this.selectedLine = this.visibleLines - 1;
                     }
                     else {
                        this.selectedLine--;
                        if (this.selectedLine < 
                              this.topLine + this.visibleLines) {
                           this.topLine--;
                        }
                        }
                     }
                  break;
               case -7:
                     // This returns to the main menu exactly as the info screen does, restoring
                     // the stored selection.
                     owner.menu.setup(AppConfig.menuItems, 0, screenWidth, 0, screenHeight, AppConfig.title,"","");
                     owner.menu.selectedIndex = MainCanvas.selection;
                     owner.midlet.display.setCurrent(owner);
                  break;
                  }
               repaint();
            }

         public final void keyPressed(int keyCode) {
                  handleKey(keyCode);
            }
	
}
