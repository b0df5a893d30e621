/*
 * Draws a vertical list of bars under a header with the icon and title, plus an optional bottom
 * bar with two soft-key labels, and moves the highlighted entry in response to keys. setup must
 * run before paint or handleKey, since it stores the items and computes the item height, how many
 * items fit and where the first one starts. handleKey only changes selectedIndex, scrollOffset and
 * firstItemY; the change shows on the next paint.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Menu {
    private String[] items;
    public int selectedIndex;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int itemHeight;
    private int visibleCount;
    private int firstItemY;
    /**
     * Index of the first item scrolled into view; firstItemY moves up one itemHeight for each
     * step.
     */
    private int scrollOffset;
    private Font menuFont;
    private int highlightColor;
    private int centerX;
    /**
     * Soft-key labels; an empty string hides its side of the bottom bar.
     */
    private String line1;
    private String line2;

    public Menu() {
        this.itemHeight = 0;
        this.visibleCount = 0;
        this.firstItemY = 0;
        this.scrollOffset = 0;
        this.highlightColor = 0x33CC66;
        this.centerX = 0;
        this.line1 = "";
        this.line2 = "";
        this.selectedIndex = 0;
        this.menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }

    public final void setup(String[] items, int left, int right, int top, int bottom,
                            String title, String line1, String line2) {
        this.line1 = line1;
        this.line2 = line2;

        this.items = items;
        this.left = 0;
        this.top = top;
        this.right = right;
        this.bottom = bottom;

        // Rows are 3 pixels taller than the selected bar image, or 2 pixels taller than the font
        // when that image failed to load.
        if (Images.menuBarSelected != null) {
            this.itemHeight = Images.menuBarSelected.getHeight() + 3;
        } else {
            this.itemHeight = this.menuFont.getHeight() + 2;
        }

        // One row is held back from the count; a 320-pixel area with 33-pixel rows gives 320 / 33
        // = 9, then 8.
        this.visibleCount = (this.bottom - this.top) / this.itemHeight;
        this.visibleCount--;

        // top becomes the y of the first item: the larger of the font height plus 5 and the area
        // height divided by the item count, e.g. 320 / 5 = 64 for the five main-menu items. An
        // empty item array makes this division throw.
        int minSpacing = this.menuFont.getHeight() + 5;
        int computedSpacing = (this.bottom - this.top) / items.length;
        if (minSpacing < computedSpacing) {
            this.top = computedSpacing;
        } else {
            this.top = minSpacing;
        }

        this.selectedIndex = 0;
        this.firstItemY = this.top;
        this.scrollOffset = 0;
        this.centerX = (this.left + right) / 2;
    }

    /**
     * Also stores the labels, so a later paint of this menu redraws them. The labels sit on
     * this.bottom and this.right from the last setup, while the bar uses the screen size.
     */
    public final void drawSoftKeys(Graphics graphics, String leftLabel, String rightLabel) {
        this.line1 = leftLabel;
        this.line2 = rightLabel;

        graphics.setColor(0x3399FF);
        graphics.setFont(MainCanvas.boldFont);
        graphics.fillRect(0, MainCanvas.screenHeight - MainCanvas.boldFont.getHeight() - 2,
                          MainCanvas.screenWidth, MainCanvas.boldFont.getHeight() + 2);

        graphics.setColor(0x33CCCC);
        // A 2-pixel accent line along the top edge of the bar.
        graphics.fillRect(0, MainCanvas.screenHeight - MainCanvas.boldFont.getHeight() - 2,
                          MainCanvas.screenWidth, 2);

        graphics.setColor(0xFFFFFF);
        if (this.line1.length() > 0) {
            graphics.drawString(this.line1, 0, this.bottom, Graphics.LEFT | Graphics.BOTTOM);
        }
        if (this.line2.length() > 0) {
            graphics.drawString(this.line2, this.right, this.bottom, Graphics.RIGHT | Graphics.BOTTOM);
        }

        graphics.setFont(this.menuFont);
    }

    public final void paint(Graphics graphics) {
        graphics.setFont(this.menuFont);

        graphics.setColor(0xFF, 0xFF, 0xFF);
        graphics.fillRect(this.left, this.top, this.right - this.left + 1,
                          this.bottom - this.top);

        if (Backdrop.image != null) {
            graphics.drawImage(Backdrop.image, MainCanvas.screenWidth / 2,
                               MainCanvas.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
        if (Images.transparent != null) {
            graphics.drawImage(Images.transparent, MainCanvas.screenWidth / 2,
                               MainCanvas.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        }

        int width = MainCanvas.screenWidth;
        Graphics g = graphics;

        g.setColor(0x3399FF);
        // Header band as tall as the icon plus one pixel, followed by a two-pixel line; this needs
        // Images.icon loaded.
        g.fillRect(0, 0, width, Images.icon.getHeight() + 1);

        g.setColor(0x33CCCC);
        g.drawLine(0, Images.icon.getHeight() + 1, width, Images.icon.getHeight() + 1);
        g.drawLine(0, Images.icon.getHeight() + 2, width, Images.icon.getHeight() + 2);

        g.drawImage(Images.icon, 1, 0, Graphics.TOP | Graphics.LEFT);

        g.setColor(0xFFFFFF);
        g.setFont(AppConfig.boldFont);
        g.drawString(AppConfig.title, Images.icon.getWidth() + 4, 2, Graphics.TOP | Graphics.LEFT);

        // Items outside the menu area are clipped away, which is how scrolled-off entries
        // disappear.
        graphics.setClip(this.left, this.top, this.right - this.left + 1,
                         this.bottom - this.top);

        // Item i is drawn at firstItemY + i * itemHeight, with its text a quarter of a font height
        // below the bar's top; the selected one gets the selected bar, or a rounded outline when
        // that image is missing, and bold text.
        for (int i = 0; i < this.items.length; i++) {
            if (i == this.selectedIndex) {
                if (Images.menuBarSelected != null) {
                    graphics.drawImage(Images.menuBarSelected, this.centerX,
                                       this.firstItemY + i * this.itemHeight, Graphics.TOP | Graphics.HCENTER);
                } else {
                    graphics.setColor(this.highlightColor);
                    graphics.drawRoundRect(this.left, this.firstItemY + i * this.itemHeight,
                                           this.right - this.left, this.itemHeight, 3, 3);
                }

                graphics.setColor(0xFF, 0xFF, 0xFF);
                graphics.setFont(AppConfig.boldFont);
                graphics.drawString(this.items[i], this.centerX,
                                    this.firstItemY + i * this.itemHeight + this.menuFont.getHeight() / 4, Graphics.TOP | Graphics.HCENTER);
            } else {
                if (Images.menuBar != null) {
                    graphics.drawImage(Images.menuBar, this.centerX,
                                       this.firstItemY + i * this.itemHeight, Graphics.TOP | Graphics.HCENTER);
                }
                graphics.setColor(0xFF, 0xFF, 0xFF);
                graphics.setFont(AppConfig.smallFont);
                graphics.drawString(this.items[i], this.centerX,
                                    this.firstItemY + i * this.itemHeight + this.menuFont.getHeight() / 4, Graphics.TOP | Graphics.HCENTER);
            }
        }

        g = graphics;
        g.setColor(0x3399FF);
        // The bottom bar appears only when at least one label is set.
        if (this.line1.length() > 0 || this.line2.length() > 0) {
            g.setColor(0x3399FF);
            g.setFont(MainCanvas.boldFont);
            g.fillRect(0, MainCanvas.screenHeight - MainCanvas.boldFont.getHeight() - 2,
                       MainCanvas.screenWidth, MainCanvas.boldFont.getHeight() + 2);
            g.setColor(0x33CCCC);
            g.fillRect(0, MainCanvas.screenHeight - MainCanvas.boldFont.getHeight() - 2,
                       MainCanvas.screenWidth, 2);
            g.setColor(0xFFFFFF);
        }
        if (this.line1.length() > 0) {
            g.drawString(this.line1, 0, this.bottom, Graphics.LEFT | Graphics.BOTTOM);
        }
        if (this.line2.length() > 0) {
            g.drawString(this.line2, this.right, this.bottom, Graphics.RIGHT | Graphics.BOTTOM);
        }

        graphics.setFont(this.menuFont);
    }

    public final void handleKey(int keyCode) {
        switch (keyCode) {
            // Moving up past the first item wraps to the last; when the last item lies beyond the
            // visible rows the list jumps to show the final visibleCount + 1 items. With 5 items
            // and visibleCount 3, scrollOffset becomes 1 and firstItemY is top - itemHeight.
            case -1:
            case Canvas.KEY_NUM2:
                selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex = items.length - 1;
                    if (selectedIndex >= visibleCount) {
                        firstItemY = top - (items.length - visibleCount - 1) * itemHeight;
                        scrollOffset = items.length - visibleCount - 1;
                        return;
                    }
                } else if (selectedIndex < scrollOffset && firstItemY < top) {
                    scrollOffset--;
                    firstItemY += itemHeight;
                    return;
                }
                return;

            case -2:
            case Canvas.KEY_NUM8:
                selectedIndex++;
                // Moving down past the last item wraps to the first and unscrolls the list.
                if (selectedIndex > items.length - 1) {
                    selectedIndex = 0;
                    firstItemY = top;
                    scrollOffset = 0;
                    return;
                }
                // Scrolls one row once the selection passes index visibleCount + scrollOffset;
                // with visibleCount 3, selecting index 4 from an unscrolled list scrolls by one.
                if (selectedIndex > visibleCount + scrollOffset) {
                    firstItemY -= itemHeight;
                    scrollOffset++;
                }
                return;

            default:
                return;
        }
    }
}
