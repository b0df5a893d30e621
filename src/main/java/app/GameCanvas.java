/*
 * Runs the memory grid game: each level picks random target cells, shows them as flowers for a few
 * timer ticks, then hides them and lets the player move a cursor over the grid and pick cells.
 * startLevel fills the static solution grid and a fresh playerGrid, keyPressed writes picks into
 * playerGrid, and paint compares the two on every repaint, advancing the level or, after level 10,
 * ending the game when they match. tick advances the shared clock in GameStats and the preview
 * counter, while startTimer and stopTimer create and cancel the repeating timer task. Level, time
 * and screen width live in static fields shared with GameStats.
 */
package app;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas {
    private MainCanvas owner;
    private Timer tickTimer;
    public GameStats stats;
    /**
     * Selected cell as a row-major index, row * cols + col, kept in 0..rows*cols-1 by the key
     * handlers.
     */
    private int cursor;
    /**
     * Grid size of the current level, set in startLevel; being static, it is shared by all
     * instances.
     */
    private static int rows;
    private static int cols;
    /**
     * Space kept free above and below the board; both are taken off the screen height before it is
     * split into rows.
     */
    private int boardTop;
    private int boardBottomMargin;
    /**
     * Static so GameStats.drawHud can right-align the clock; it stays zero until a GameCanvas is
     * built.
     */
    public static int screenWidth;
    private static int screenHeight;
    private Random random;
    private int targetCount;
    private int[] targetCells;
    private int targetsPlaced;
    /**
     * 1 marks a target cell and 0 any other cell.
     */
    private static int[][] solution;
    /**
     * 0 for an unpicked cell, 1 for a correct pick, 999 for a wrong one; a single 999 keeps the
     * grid from ever matching solution.
     */
    private int[][] playerGrid;
    private int elapsedTicks;
    /**
     * Set by startLevel and cleared by the first paint after the preview ends; while set, picks
     * and cursor keys are ignored.
     */
    private boolean showingPreview;
    /**
     * Cleared by a wrong pick, which turns the right soft key from pause into retry.
     */
    private boolean canSelect;
    private boolean paused;
    private Image backgroundImage;

    public GameCanvas(MainCanvas owner) {
        this.cursor = 0;
        this.boardTop = 0;
        this.boardBottomMargin = 0;
        this.targetCount = 0;
        this.targetsPlaced = 0;
        this.elapsedTicks = 0;
        this.showingPreview = false;
        this.canSelect = false;
        this.paused = false;

        this.owner = owner;
        // Full-screen mode is set before the size is read, so width and height cover the whole
        // display.
        this.setFullScreenMode(true);

        screenWidth = this.getWidth();
        screenHeight = this.getHeight();

        // Both margins are twice the bold font height: 28 pixels each with a 14-pixel font.
        this.boardTop = (this.boardBottomMargin = MainCanvas.boldFont.getHeight() << 1);

        // A fixed seed makes the sequence of target layouts repeat each time a canvas is created.
        this.random = new Random(1L);
        this.stats = new GameStats(this);
    }

    // ==================== Paint Logic ====================

    public final void paint(Graphics graphics) {
        // Clear screen with background
        graphics.setFont(MainCanvas.titleFont);
        graphics.setColor(0x3399FF);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.drawImage(Backdrop.image, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        graphics.drawImage(Images.transparent, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        graphics.drawImage(Images.transparent, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

        // Check if player matched the target pattern
        boolean solved = true;
        // Solved means every cell of playerGrid equals solution; the labelled break stops at the
        // first difference. Both grids must exist, so startLevel has to run before the first
        // paint.
        compare:
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                if (solution[row][col] != this.playerGrid[row][col]) {
                    solved = false;
                    break compare;
                }
            }
        }

        if (solved) {
            // Level solved - prepare for next level
            this.drawGridLines(graphics);
            this.drawCards(graphics);
            this.resetState();
            GameStats.level++;
            // Levels run from 1 to 10; finishing level 10 stops the clock and ends the game.
            if (GameStats.level <= 10) {
                this.startLevel(GameStats.level);
            } else {
                // Completed all levels - game over
                this.stopTimer();
                // The bonus drops with the total time: at 0:02:30 it is 98765 - (2 * 654 + 30 *
                // 13) = 97067.
                GameStats.bonus = 98765 - (GameStats.hours * 6543 + GameStats.minutes * 654 + GameStats.seconds * 13);
                this.owner.infoData.showResult();
                return;
            }
        } else {
            // Render HUD
            GameStats.drawHud(graphics);

            // Draw grid cells
            this.drawGridLines(graphics);

            // The preview lasts one tick per level, at most six
            int maxReveal;
            if (GameStats.level > 6) {
                maxReveal = 6;
            } else {
                maxReveal = GameStats.level;
            }

            // Flowers show only while showingPreview is set and fewer than maxReveal ticks have
            // passed; picks are not drawn in this mode.
            if (this.showingPreview && this.elapsedTicks < maxReveal) {
                // Show preview with flowers on the target cells
                Graphics g = graphics;
                int gridTop = this.boardTop;
                int minCell = MainCanvas.boldFont.getHeight() + 2;
                // Geometry shared by every drawing method: rows split the height left after both
                // margins, and the width is split into cols + 1 parts so half a cell stays free on
                // each side. On a 240x320 screen with 28-pixel margins, a 3x3 grid gets 60 by 88
                // pixel cells starting at x 30.
                int cellHeight = (screenHeight - (this.boardTop + this.boardBottomMargin)) / rows;
                int cellWidth = screenWidth / (cols + 1);
                int offsetX = cellWidth / 2;
                // Cells never shrink below the bold font height plus 2 in either direction.
                if (minCell > cellHeight) {
                    cellHeight = minCell;
                }

                if (minCell > cellWidth) {
                    cellWidth = minCell;
                }

                for (int row = 0; row < rows; ++row) {
                    for (int col = 0; col < cols; ++col) {
                        if (solution[row][col] == 1) {
                            // Levels 1 to 4 use full-size images, 5 to 7 the 5-pixel-smaller
                            // copies and 8 to 10 the 10-pixel-smaller ones; each image sits 2
                            // pixels in from the cell corner.
                            if (GameStats.level > 0 && GameStats.level < 5) {
                                g.drawImage(Images.flower, offsetX + cellWidth * col + 2, gridTop + cellHeight * row + 2, Graphics.TOP | Graphics.LEFT);
                            } else if (GameStats.level >= 5 && GameStats.level < 8) {
                                g.drawImage(Images.flowerMedium, offsetX + cellWidth * col + 2, gridTop + cellHeight * row + 2, Graphics.TOP | Graphics.LEFT);
                            } else if (GameStats.level >= 8 && GameStats.level <= 10) {
                                g.drawImage(Images.flowerSmall, offsetX + cellWidth * col + 2, gridTop + cellHeight * row + 2, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                }
            } else {
                // Normal gameplay mode
                Graphics g = graphics;
                int gridTop = this.boardTop;
                int minCell = MainCanvas.boldFont.getHeight() + 2;
                int cellHeight = (screenHeight - (this.boardTop + this.boardBottomMargin)) / rows;
                int cellWidth = screenWidth / (cols + 1);
                int offsetX = cellWidth / 2;
                if (minCell > cellHeight) {
                    cellHeight = minCell;
                }

                if (minCell > cellWidth) {
                    cellWidth = minCell;
                }
                for (int row = 0; row < rows; ++row) {
                    for (int col = 0; col < cols; ++col) {
                        // Every cell gets an outline and the cursor cell is also filled; cols is
                        // never below rows at any level, so both branches test the cursor against
                        // col + row * cols.
                        if (rows == cols) {
                            if (this.cursor != col + row * rows) {
                                g.setColor(0x3399FF);
                                g.drawRect(offsetX + cellWidth * col, gridTop + cellHeight * row, cellWidth, cellHeight);
                                continue;
                            }

                            g.setColor(200, 250, 250);
                            g.fillRect(offsetX + cellWidth * col, gridTop + cellHeight * row, cellWidth - 1, cellHeight - 1);
                        } else {
                            int stride = rows > cols ? rows : cols;
                            if (this.cursor == col + row * stride) {
                                g.setColor(200, 250, 250);
                                g.fillRect(offsetX + cellWidth * col, gridTop + cellHeight * row, cellWidth - 1, cellHeight - 1);
                            }
                        }

                        g.setColor(0x3399FF);
                        g.drawRect(offsetX + cellWidth * col, gridTop + cellHeight * row, cellWidth, cellHeight);
                    }
                }

                // On the frame that ends the preview showingPreview is still set, so picks are
                // drawn from the next frame on.
                if (!this.showingPreview) {
                    this.drawCards(graphics);
                }

                if (this.paused) {
                    graphics.drawImage(Images.transparent, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                    graphics.drawImage(Images.pauseIcon, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                    this.owner.menu.drawSoftKeys(graphics, "Continue", "Main Menu");
                }

                // After a wrong pick the right soft key reads Back; otherwise it reads Pause
                // unless the game is paused. drawSoftKeys also stores these labels in the shared
                // menu.
                if (!this.canSelect) {
                    this.owner.menu.drawSoftKeys(graphics, "Select", "Back");
                } else if (this.canSelect && !this.paused) {
                    this.owner.menu.drawSoftKeys(graphics, "Select", "Pause");
                }
            }

            // Runs on the first frame painted at or after maxReveal ticks: the image is loaded
            // from the resource again and drawn over the board, and clearing showingPreview
            // unlocks input.
            if (this.elapsedTicks >= maxReveal && this.showingPreview) {
                // Show background after preview
                try {
                    if (this.backgroundImage != null) {
                        this.backgroundImage = null;
                    }

                    this.backgroundImage = Image.createImage("/background.png");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (this.backgroundImage != null) {
                    graphics.drawImage(this.backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                }

                this.showingPreview = false;
            }
        }
    }

    // ==================== Card Display ====================

    private void drawCards(Graphics graphics) {
        // Draws the correct image on each cell marked 1 and the incorrect image on each cell
        // marked 999, with the same geometry as paint; unpicked cells stay empty and levels
        // outside 1..10 draw nothing.
        int gridTop = this.boardTop;
        int minCell = MainCanvas.boldFont.getHeight() + 2;
        int cellHeight = (screenHeight - (this.boardTop + this.boardBottomMargin)) / rows;
        int cellWidth = screenWidth / (cols + 1);
        int offsetX = cellWidth / 2;

        if (minCell > cellHeight) {
            cellHeight = minCell;
        }

        if (minCell > cellWidth) {
            cellWidth = minCell;
        }

        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < cols; ++col) {
                if (this.playerGrid[row][col] == 1) {
                    if (GameStats.level > 0 && GameStats.level < 5) {
                        graphics.drawImage(Images.correct, offsetX + cellWidth * col + 2, gridTop + cellHeight * row + 2, Graphics.TOP | Graphics.LEFT);
                    } else if (GameStats.level >= 5 && GameStats.level < 8) {
                        graphics.drawImage(Images.correctMedium, offsetX + cellWidth * col + 2, gridTop + cellHeight * row + 2, Graphics.TOP | Graphics.LEFT);
                    } else if (GameStats.level >= 8 && GameStats.level <= 10) {
                        graphics.drawImage(Images.correctSmall, offsetX + cellWidth * col + 2, gridTop + cellHeight * row + 2, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (this.playerGrid[row][col] == 999) {
                    if (GameStats.level > 0 && GameStats.level < 5) {
                        graphics.drawImage(Images.incorrect, offsetX + cellWidth * col + 2, gridTop + cellHeight * row + 2, Graphics.TOP | Graphics.LEFT);
                    } else if (GameStats.level >= 5 && GameStats.level < 8) {
                        graphics.drawImage(Images.incorrectMedium, offsetX + cellWidth * col + 2, gridTop + cellHeight * row + 2, Graphics.TOP | Graphics.LEFT);
                    } else if (GameStats.level >= 8 && GameStats.level <= 10) {
                        graphics.drawImage(Images.incorrectSmall, offsetX + cellWidth * col + 2, gridTop + cellHeight * row + 2, Graphics.TOP | Graphics.LEFT);
                    }
                }
            }
        }
    }

    // ==================== Level Initialization ====================

    public final void startLevel(int level) {
        // Levels 1 to 10 each get a size below; any other level keeps the previous rows and cols,
        // and a level below 1 makes the targetCounts lookup throw.
        GameStats.level = level;
        // Each level opens in preview with a fresh tick count and the cursor on the top-left cell.
        this.showingPreview = true;
        this.cursor = 0;
        this.elapsedTicks = 0;
        this.canSelect = true;
        this.paused = false;

        if (level == 1) {
            cols = 2;
            rows = 2;
        } else if (level == 2) {
            rows = 2;
            cols = 3;
        } else if (level == 3) {
            rows = 3;
            cols = 3;
        } else if (level == 4) {
            rows = 3;
            cols = 4;
        } else if (level == 5) {
            rows = 4;
            cols = 4;
        } else if (level == 6) {
            rows = 4;
            cols = 5;
        } else if (level == 7) {
            rows = 5;
            cols = 5;
        } else if (level == 8) {
            rows = 5;
            cols = 6;
        } else if (level == 9) {
            rows = 6;
            cols = 6;
        } else if (level == 10) {
            rows = 6;
            cols = 7;
        }

        this.targetsPlaced = 0;
        // New zeroed grids, so no picks carry over; solution is static and replaced for every
        // instance.
        solution = new int[rows][cols];
        this.playerGrid = new int[rows][cols];

        int totalCells = rows * cols;
        // Level 4 hides 5 targets among 3 * 4 = 12 cells.
        this.targetCount = AppConfig.targetCounts[level - 1];
        this.targetCells = new int[this.targetCount];

        // Pick distinct random cell positions
        while (this.targetsPlaced < this.targetCount) {
            int cellIndex = this.random.nextInt(totalCells);

            // j scans the targets kept so far and is then reused as a flag, 1 for a duplicate and
            // 0 otherwise.
            int j = 0;
            while(true) {
                if (j >= this.targetsPlaced) {
                    j = 0;
                    break;
                }

                if (this.targetCells[j] == cellIndex) {
                    j = 1;
                    break;
                }
                ++j;
            }

            boolean duplicate = j != 0;
            if (!duplicate) {
                this.targetCells[this.targetsPlaced] = cellIndex;
                ++this.targetsPlaced;
            }
        }

        // Mark solution cells
        int[] indices = this.targetCells;
        for (int rowIndex = 0; rowIndex < indices.length; ++rowIndex) {
            // Row-major index to row and column: index 7 on a 3x4 grid is row 1, column 3.
            int row = indices[rowIndex] / cols;
            int col = indices[rowIndex] % cols;
            if (row > rows - 1) {
                row = rows - 1;
            }

            if (col > cols - 1) {
                col = cols - 1;
            }

            solution[row][col] = 1;
        }

        for (int i = 0; i < this.targetCount; ++i) {
            // Writes the chosen indices to standard output.
            System.out.println("Number:=" + this.targetCells[i]);
        }
    }

    // ==================== Grid Drawing ====================

    private void drawGridLines(Graphics graphics) {
        // Outlines every cell with the same geometry as paint, without any cursor fill.
        int gridTop = this.boardTop;
        int minCell = MainCanvas.boldFont.getHeight() + 2;
        int cellHeight = (screenHeight - (this.boardTop + this.boardBottomMargin)) / rows;
        int cellWidth = screenWidth / (cols + 1);
        int offsetX = cellWidth / 2;
        if (minCell > cellHeight) {
            cellHeight = minCell;
        }

        if (minCell > cellWidth) {
            cellWidth = minCell;
        }

        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < cols; ++col) {
                graphics.setColor(0x3399FF);
                graphics.drawRect(offsetX + cellWidth * col, gridTop + cellHeight * row, cellWidth, cellHeight);
            }
        }
    }

    // ==================== Timer ====================

    public final void tick() {
        // Seconds roll into minutes and minutes into hours in the same call: 0:59:59 becomes
        // 1:00:00.
        ++GameStats.seconds;
        if (GameStats.seconds >= 60) {
            GameStats.minutes += 1;
            GameStats.seconds = 0;
        }

        if (GameStats.minutes >= 60) {
            GameStats.hours += 1;
            GameStats.minutes = 0;
        }

        ++this.elapsedTicks;
        this.repaint();
    }

    // ==================== Input Handling ====================

    public final void keyPressed(int keyCode) {
        // Stride for moving by a whole row; it equals cols at every level.
        int rowStride = rows > cols ? rows : cols;


        switch (keyCode) {
            // Select key: resumes a paused game and restarts the clock; otherwise, once the
            // preview is over, picks the cursor cell.
            case -5:
            case -6:
                if (this.paused) {
                    this.paused = false;
                    this.startTimer();
                } else if (!this.showingPreview) {
                    // Cursor index back to row and column: on a 3x4 grid cursor 9 is row 2, column
                    // 1.
                    int row = this.cursor / cols;
                    int col = this.cursor % cols;

                    if (solution[row][col] == 1) {
                        this.playerGrid[row][col] = 1;
                    } else {
                        // A wrong pick marks the cell 999, which prevents a solve at this level,
                        // and clears canSelect.
                        this.playerGrid[row][col] = 999;
                        this.canSelect = false;
                    }
                }
                break;
            // Right soft key: pauses and stops the clock; pressed again while paused it records
            // progress and goes to the menu; after a wrong pick it restarts the previous level.
            // Ignored during the preview.
            case -7:
                if (!this.showingPreview) {
                    if (this.canSelect) {
                        if (!this.paused) {
                            this.paused = true;
                            this.stopTimer();
                        } else if (this.paused) {
                            if (GameStats.level > 1) {
                                // Progress is recorded only beyond level 1, with the current level
                                // and clock.
                                this.owner.infoData.record(true, GameStats.level, GameStats.hours, GameStats.minutes,
                                                         GameStats.seconds);
                            }

                            this.returnToMenu();
                        }
                    } else if (!this.canSelect) {
                        // A wrong pick on level 4 restarts at level 3, while level 1 restarts at
                        // level 1; the clock keeps running.
                        this.resetState();
                        GameStats.level--;
                        if (GameStats.level <= 0) {
                            GameStats.level = 1;
                        }

                        this.startLevel(GameStats.level);
                    }
                }
                break;
            // Up: one row back, wrapping past the top by adding the cell count; on a 3x4 grid
            // cursor 1 goes to 1 - 4 + 12 = 9, the same column on the bottom row.
            case -1:
                if (!this.showingPreview && !this.paused) {
                    this.cursor -= rowStride;
                    if (this.cursor < 0) {
                        this.cursor = rows * cols + this.cursor;
                    }
                }
                break;
            // Down: one row forward, wrapping past the bottom; on a 3x4 grid cursor 9 goes to 13 -
            // 12 = 1.
            case -2:
                if (!this.showingPreview && !this.paused) {
                    this.cursor += rowStride;
                    if (this.cursor > rows * cols - 1) {
                        this.cursor -= rows * cols;
                    }
                }
                break;
            // Left and right step one cell in index order and wrap between the first and last
            // cell, so they cross row ends.
            case -3:
                if (!this.showingPreview && !this.paused) {
                    --this.cursor;
                    if (this.cursor < 0) {
                        this.cursor = rows * cols - 1;
                    }
                }
                break;
            case -4:
                if (!this.showingPreview && !this.paused) {
                    ++this.cursor;
                    if (this.cursor > rows * cols - 1) {
                        this.cursor = 0;
                    }
                }
        }

        // Every key triggers a repaint, even one that changed nothing.
        this.repaint();
    }

    // ==================== Menu & State ====================

    public final void returnToMenu() {
        // Stops the clock and clears the level before the main menu is rebuilt and shown.
        this.stopTimer();
        this.resetState();
        this.owner.menu.setup(AppConfig.menuItems, 0, screenWidth, 0, screenHeight, AppConfig.title, "", "");
        // setup resets selectedIndex to 0, so the saved menu position is restored after it.
        this.owner.menu.selectedIndex = MainCanvas.selection;
        this.owner.midlet.display.setCurrent(this.owner);
    }

    /**
     * Leaves solution and playerGrid null; startLevel must run before paint reads them again.
     */
    private void resetState() {
        solution = null;
        this.playerGrid = null;
        this.elapsedTicks = 0;
        this.cursor = 0;
        this.canSelect = true;
        this.paused = false;
    }

    /**
     * Creates a timer only when none exists, so repeated calls never stack tasks; the task first
     * runs after 500 ms and then every 1000 ms.
     */
    public final void startTimer() {
        if (this.tickTimer == null) {
            this.tickTimer = new Timer();
            this.tickTimer.schedule(new TickTask(this), 500L, 1000L);
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is cleared for startTimer to
     * make a new one.
     */
    private void stopTimer() {
        if (this.tickTimer != null) {
            this.tickTimer.cancel();
            this.tickTimer = null;
        }
    }

    public final void refresh() {
        this.repaint();
    }
}
